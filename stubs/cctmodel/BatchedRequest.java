// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package cctmodel;

import java.util.List;

public final class BatchedRequest {
    public final List<?> logRequests;

    public BatchedRequest(List<?> logRequests) {
        this.logRequests = logRequests;
    }
}
