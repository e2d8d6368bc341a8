/*
 * Per-type operations on messages passed as Object: create, compare, hash, merge, parse from a
 * reader with extension lookup, freeze, check initialization, size, and write to a byte range or
 * writer.
 */
package app.media;

public interface MessageSchema<T> {
    boolean equalsMessage(Object message, Object other);

    int getSerializedSize(Object message);

    boolean isInitialized(Object message);

    Object newInstance();

    int computeHash(Object message);

    void makeImmutable(Object message);

    void mergeFrom(Object message, Object other);

    void parseFrom(Object message, MessageReader reader, ExtensionLookup extensions) throws MessageParseException;

    void writeTo(Object message, byte[] data, int offset, int limit, ByteCursor cursor);

    void writeToStream(Object message, MessageWriter writer);
}
