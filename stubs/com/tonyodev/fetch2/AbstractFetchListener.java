// Stand-in for Fetch2's AbstractFetchListener (no registry serves Fetch2): a FetchListener whose methods
// do nothing, for subclasses that need only some.
package com.tonyodev.fetch2;

public abstract class AbstractFetchListener implements FetchListener {

    @Override
    public void onQueued(Download download) {
    }

    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }

    @Override
    public void onCompleted(Download download) {
    }

    @Override
    public void onError(Download download) {
    }

    @Override
    public void onRemoved(Download download) {
    }
}
