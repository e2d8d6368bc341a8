/*
 * Checked exception for a failed media codec query, keeping the failure as its cause.
 */
package app.media;

public final class CodecQueryException extends Exception {
    public CodecQueryException(Exception exception) {
        super("Failed to query underlying media codecs", exception);
    }
}
