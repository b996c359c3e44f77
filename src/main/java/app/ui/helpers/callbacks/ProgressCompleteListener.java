package app.ui.helpers.callbacks;

/**
 * Callback for a process to execute action on completion
 */
public interface ProgressCompleteListener {
    /**
     * Process completed
     */
    void onComplete();
}
