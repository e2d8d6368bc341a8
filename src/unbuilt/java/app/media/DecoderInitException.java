/*
 * Checked exception for a decoder that failed to initialize, keeping the original exception as its
 * cause and a message built from the kind and the format's string form; a string kind is written
 * bare, an int kind in brackets, e.g. "[3]".
 */
package app.media;

import android.media.MediaCodec;

public final class DecoderInitException extends Exception {
    public DecoderInitException(MediaFormatInfo format, Exception cause, String kind) {
        super("Decoder init failed: " + kind + ", " + format, cause);
        String mimeType = format.mimeType;
        if (PlatformInfo.sdkInt >= 21 && (cause instanceof MediaCodec.CodecException)) {
            ((MediaCodec.CodecException) cause).getDiagnosticInfo();
        }
    }

    public DecoderInitException(MediaFormatInfo format, CodecQueryException cause, int kind) {
        super("Decoder init failed: [" + kind + "], " + format, cause);
        String mimeType = format.mimeType;
        Math.abs(kind);
    }
}
