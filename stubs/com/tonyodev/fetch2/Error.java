// Stand-in for Fetch2's Error (no registry serves Fetch2): why a download failed or a request was not
// queued.
package com.tonyodev.fetch2;

public enum Error {
    NONE,
    UNKNOWN,
    /** The server answered with a status outside 200-299. */
    REQUEST_NOT_SUCCESSFUL,
    CONNECTION_TIMED_OUT,
    /** The file or its folder could not be created. */
    FILE_NOT_CREATED,
    /** A request with the same id is already queued or downloading. */
    REQUEST_ALREADY_EXIST,
    /** The Fetch instance was closed. */
    FETCH_CLOSED
}
