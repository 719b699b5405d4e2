// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package transport;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
