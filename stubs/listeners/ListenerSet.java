// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package listeners;

public final class ListenerSet {
    public interface Event {
        void invoke(Object listener);
    }
}
