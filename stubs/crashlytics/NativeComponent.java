// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package crashlytics;

public interface NativeComponent {
}
