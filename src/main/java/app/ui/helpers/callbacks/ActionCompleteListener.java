/*
 * Callback interface with a single no-argument onComplete method.
 */
package app.ui.helpers.callbacks;

public interface ActionCompleteListener {
    void onComplete();
}
