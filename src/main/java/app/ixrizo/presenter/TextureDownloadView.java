package app.ixrizo.presenter;

import android.content.Context;

/**
 * Specifies operations for view used by {@link TextureDownloader}
 */

public interface TextureDownloadView {
    /**
     * Supplies the files directory that textures are saved under.
     */
    Context getContext();
    void showErrorMessage(int id);
    void onTexturesReady();
}
