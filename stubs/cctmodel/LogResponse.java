// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package cctmodel;

public final class LogResponse {
    public final long nextRequestMillis;

    public LogResponse(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }
}
