/*
 * Holds a schema message, an info string and an object array, and decodes an int flags value from
 * the leading chars of the info string in the constructor. getSyntax tests bit 0 of the flags and
 * hasPresence tests bit 1.
 */
package app.media;

public final class MessageSchemaInfo implements SchemaInfo {
    public final SchemaMessage schema;
    public final int flags;
    public final String infoText;
    public final Object[] objects;

    public MessageSchemaInfo(GeneratedSchemaMessage schema, String infoText, Object[] objects) {
        this.schema = schema;
        this.infoText = infoText;
        this.objects = objects;
        // The flags are stored in 13-bit chunks, one per char at or above 0xD800, ending with a smaller char.
        char firstChar = infoText.charAt(0);
        if (firstChar < '\ud800') {
            flags = firstChar;
            return;
        }
        int result = firstChar & 0x1fff;
        int index = 1;
        int shift = 13;
        while (true) {
            int nextIndex = index + 1;
            char nextChar = infoText.charAt(index);
            if (nextChar >= '\ud800') {
                result |= (nextChar & 0x1fff) << shift;
                shift += 13;
                index = nextIndex;
            } else {
                flags = result | (nextChar << shift);
                return;
            }
        }
    }

    public final String getInfoText() {
        return infoText;
    }

    @Override
    public final int getSyntax() {
        return (flags & 1) == 1 ? 1 : 2;
    }

    public final Object[] getObjects() {
        return objects;
    }

    @Override
    public final boolean hasPresence() {
        return (flags & 2) == 2;
    }

    @Override
    public final SchemaMessage getSchema() {
        return schema;
    }
}
