// Stand-in for Fetch2's Download (no registry serves Fetch2): a queued request and how far it got.
package com.tonyodev.fetch2;

public interface Download {

    /** The id of the Request it came from. */
    int getId();

    String getUrl();

    String getFile();

    Status getStatus();

    /** NONE unless the download failed. */
    Error getError();

    /** Bytes written so far. */
    long getDownloaded();

    /** Bytes in all, or -1 while the size is unknown. */
    long getTotal();

    /** 0-100, or -1 while the size is unknown. */
    int getProgress();
}
