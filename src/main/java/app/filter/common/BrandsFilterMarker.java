/*
 * Marker type; StyleTagsFetcher is the only type shown implementing it.
 */
package app.filter.common;

public interface BrandsFilterMarker {
}
