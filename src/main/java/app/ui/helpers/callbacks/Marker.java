/*
 * Interface that declares no methods, so implementing it adds only the type.
 */
package app.ui.helpers.callbacks;

public interface Marker {

}
