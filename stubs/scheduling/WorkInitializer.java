// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package scheduling;

import persistence.EventStore;
import runtime.TransportContext;

public final class WorkInitializer {
    public final EventStore eventStore;
    public final Scheduler scheduler;

    public WorkInitializer(EventStore eventStore, Scheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }

    public interface Scheduler {
        void schedule(TransportContext context, int attempt);
    }
}
