// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package player;

public class PlayerCore {
    public MediaDetails mediaDetails;

    public static final class ComponentListener {
        public final PlayerCore player;

        public ComponentListener(PlayerCore player) {
            this.player = player;
        }
    }
}
