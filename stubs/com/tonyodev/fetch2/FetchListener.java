// Stand-in for Fetch2's FetchListener (no registry serves Fetch2): hears of every download of the Fetch
// it was added to, on the main looper.
package com.tonyodev.fetch2;

public interface FetchListener {

    void onQueued(Download download);

    /**
     * @param etaInMilliSeconds time left, or -1 when unknown
     * @param downloadedBytesPerSecond average speed so far
     */
    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onCompleted(Download download);

    /** download.getError() tells why. */
    void onError(Download download);

    void onRemoved(Download download);
}
