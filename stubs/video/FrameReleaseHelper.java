// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package video;

import android.view.Display;

public class FrameReleaseHelper {
    public long vsyncDurationNs;
    public long vsyncOffsetNs;

    public static final class DisplayHelper {
        public interface Listener {
            void updateFrameRelease(Display display);
        }
    }
}
