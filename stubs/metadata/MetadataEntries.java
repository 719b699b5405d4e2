// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package metadata;

public class MetadataEntries {
}
