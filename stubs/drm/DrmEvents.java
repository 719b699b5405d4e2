// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package drm;

public final class DrmEvents {
    public interface Listener {
        void onError(Exception error);
    }
}
