// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package appservice;

public final class ServiceBinder {
    public static int requestCount;
}
