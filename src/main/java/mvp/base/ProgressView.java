package mvp.base;

/**
 * Implementations must accept hideProgress when nothing is shown.
 */
public interface ProgressView
{
    /**
     * Show user a progress element
     */
    void showProgress();

    /**
     * Hide progress element if any
     */
    void hideProgress();


}
