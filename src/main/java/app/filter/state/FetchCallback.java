/*
 * Two-step callback contract: onFetch delivers a fetched value and onComplete signals the end.
 */
package app.filter.state;

public interface FetchCallback<T> {
    void onFetch(T object);
    void onComplete();
}
