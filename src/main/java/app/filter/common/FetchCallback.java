/*
 * Two-step async callback: onFetch receives the result, then onComplete follows.
 */
package app.filter.common;

public interface FetchCallback<T> {

    void onFetch(T data);

    void onComplete();

}
