/*
 * Empty marker interface in the album package; it declares no methods.
 */
package app.inspiration.album;

public interface AlbumMarker {
}
