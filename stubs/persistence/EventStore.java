// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package persistence;

import runtime.TransportContext;

public interface EventStore {
    Iterable<TransportContext> loadActiveContexts();

    interface Producer {
    }

    interface Function {
        Object apply(Object input);
    }

    final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value, Object extra) {
            this.key = key;
            this.value = value;
        }
    }
}
