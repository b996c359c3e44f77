// Stand-in for Fetch2's Func (no registry serves Fetch2): a callback that takes one value.
package com.tonyodev.fetch2;

public interface Func<R> {

    void call(R result);
}
