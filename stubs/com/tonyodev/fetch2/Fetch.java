// Stand-in for Fetch2's Fetch (no registry serves Fetch2): a downloader. Each request is downloaded over
// HTTP (OkHttp 3) on a background thread into its file; listeners and callbacks hear of it on the main
// looper.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2.fetch.FetchImpl;

public interface Fetch {

    /**
     * Queues the request. func gets the new Download once it is queued; func2 gets the Error when the
     * request cannot be queued. How the download itself ends goes to the listeners.
     */
    Fetch enqueue(Request request, Func<Download> func, Func<Error> func2);

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    /** Stops and forgets the download with this id (onRemoved); its file stays. */
    Fetch remove(int id);

    /** Stops and forgets every download (onRemoved); the files already written stay. */
    Fetch removeAll();

    /** Stops every download and drops the listeners; the instance takes no more requests. */
    void close();

    class Builder {

        private final String namespace;
        private int concurrentLimit = 1;
        private boolean loggingEnabled;

        /** context is not needed by this stand-in; namespace names its threads and log lines. */
        public Builder(Context context, String namespace) {
            this.namespace = namespace;
        }

        /** How many downloads run at once. */
        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = limit;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            this.loggingEnabled = enabled;
            return this;
        }

        public Fetch build() {
            return new FetchImpl(namespace, concurrentLimit, loggingEnabled);
        }
    }
}
