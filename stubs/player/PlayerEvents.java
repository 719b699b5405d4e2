// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package player;

import java.util.List;

import metadata.MetadataEntries;
import video.VideoSize;

public final class PlayerEvents {
    public interface Listener {
        void onMediaDetailsChanged(MediaDetails details);

        void onMetadata(MetadataEntries metadata);

        void onDeviceDetailsChanged(DeviceDetails details);

        void onCues(List cues);

        void onVideoSizeChanged(VideoSize size);
    }
}
