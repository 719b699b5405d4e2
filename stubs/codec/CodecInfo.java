// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package codec;

import player.TrackFormat;

public interface CodecInfo {
    boolean isFormatSupported(TrackFormat format) throws CodecUtil.DecoderQueryException;
}
