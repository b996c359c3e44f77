package app.similar;

import com.jalrator.mytymodule.network.ErrorHandler;

/**
 * Every failure kind only clears owner.isDownloading; nothing is shown to the user.
 */
public class ProjectErrorHandler implements ErrorHandler {
    public final IxriZoPresenter owner;

    public ProjectErrorHandler(IxriZoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String errorMessage) {
        owner.isDownloading = false;
    }

    @Override
    public void onUnknownError(String msg, String t, String m) {
        owner.isDownloading = false;
    }

    @Override
    public void onNetworkError() {
        owner.isDownloading = false;
    }
}
