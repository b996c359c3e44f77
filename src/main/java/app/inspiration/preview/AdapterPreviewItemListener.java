/*
 * Implements the preview item listener and keeps the preview fragment's adapter, given at
 * construction, in a final field as its callback.
 */
package app.inspiration.preview;

import com.calvevik.artyhome.customcontrols.AssetPreviewItem;
import com.calvevik.artyhome.mvp.preview.InspirationPreviewFragment;

public class AdapterPreviewItemListener implements AssetPreviewItem.PreviewItemListener {

    public final InspirationPreviewFragment.PreviewAdapter callback;

    public AdapterPreviewItemListener(InspirationPreviewFragment.PreviewAdapter callback) {
        this.callback = callback;
    }

}
