// Stand-in for Fetch2's Status (no registry serves Fetch2): where a download stands.
package com.tonyodev.fetch2;

public enum Status {
    QUEUED,
    DOWNLOADING,
    COMPLETED,
    FAILED,
    REMOVED
}
