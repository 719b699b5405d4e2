// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package scheduling;

public final class UploadJob {
    public final MetricsStore metricsStore;

    public UploadJob(MetricsStore metricsStore) {
        this.metricsStore = metricsStore;
    }

    public interface MetricsStore {
        void reset();
    }
}
