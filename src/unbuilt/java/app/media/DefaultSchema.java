/*
 * Builder whose two constructors both start from DefaultMessage's default instance.
 */
package app.media;

public final class DefaultSchema extends MessageBuilderBase {
    public DefaultSchema() {
        super(DefaultMessage.defaultInstance());
    }

    public DefaultSchema(int i) {
        super(DefaultMessage.defaultInstance());
    }
}
