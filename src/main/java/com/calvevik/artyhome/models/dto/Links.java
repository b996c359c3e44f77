package com.calvevik.artyhome.models.dto;

import java.io.Serializable;

/**
 * Paging links of a JSON:API document; read by LinksTypeAdapter, which leaves absent links as "".
 * Serializable, since it is passed in fragment arguments.
 */
public class Links implements Serializable {
    public String first;
    public String self;
    public String prev;
    public String last;
    public String next;

    /**
     * Argument order is first, self, prev, last, next.
     */
    public Links(String first, String self, String prev, String last, String next) {
        this.first = first;
        this.self = self;
        this.prev = prev;
        this.last = last;
        this.next = next;
    }

    public String getFirst() {
        return first;
    }

    public String getSelf() {
        return self;
    }

    public String getPrev() {
        return prev;
    }

    public String getLast() {
        return last;
    }

    public String getNext() {
        return next;
    }
}
