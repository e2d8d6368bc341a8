/*
 * Declares media codec lookups: the codec count, info by index, capability support by name, and
 * hardware acceleration.
 */
package app.media;

import android.media.MediaCodecInfo;

public interface CodecCatalog {
    boolean supportsCodec(String name, MediaCodecInfo.CodecCapabilities codecCapabilities);

    boolean isHardwareAccelerated();

    MediaCodecInfo getCodecInfo(int index);

    int getCodecCount();
}
