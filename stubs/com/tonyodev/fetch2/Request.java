// Stand-in for Fetch2's Request (no registry serves Fetch2): download url into the file at path file.
// Its id, made from both, is also the id of the Download it becomes.
package com.tonyodev.fetch2;

public class Request {

    private final String url;
    private final String file;
    private final int id;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
        this.id = url.hashCode() * 31 + file.hashCode();
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }
}
