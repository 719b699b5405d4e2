// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package events;

public final class EventDispatcher {
    public interface Handler {
        void accept(Object listener);
    }
}
