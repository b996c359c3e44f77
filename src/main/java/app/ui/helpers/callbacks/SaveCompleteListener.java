/*
 * Callback interface with a single no-argument onComplete method.
 */
package app.ui.helpers.callbacks;

public interface SaveCompleteListener {
    void onComplete();
}
