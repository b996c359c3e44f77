package app.similar;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;

/**
 * Empty download callbacks, so subclasses override only the ones they need.
 */
public abstract class EmptyArListener implements FetchListener {
    @Override
    public void onQueued(Download event) {

    }

    @Override
    public void onError(Download event) {

    }

    @Override
    public void onRemoved(Download event) {

    }
}
