/*
 * Error handler for requests made by IxriZoPresenter; it holds that presenter so it can reset its
 * upload flag.
 */
package app.similar;

import com.jalrator.mytymodule.network.ErrorHandler;

/**
 * Every failure kind only clears owner.isUploading; nothing is shown to the user.
 */
public class ProjectErrorHandler implements ErrorHandler {
    /**
     * The flag is reached directly on this presenter, so the presenter must stay in memory while
     * requests run.
     */
    public final IxriZoPresenter owner;

    public ProjectErrorHandler(IxriZoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String errorMessage) {
        owner.isUploading = false;
    }

    @Override
    public void onUnknownError(String msg, String t, String m) {
        owner.isUploading = false;
    }

    @Override
    public void onNetworkError() {
        owner.isUploading = false;
    }
}
