/*
 * Marker interface with no methods, implemented by TagDetailFetcher.
 */
package app.filter.state;

public interface FilterDataMarker {
}
