/*
 * Relays a project category list from an Rx stream to an optional FetchCallback, sorted by trimmed
 * name ignoring case, and forwards stream completion to the same callback.
 */
package app.filter.state;

import com.calvevik.artyhome.models.dto.ProjectCategory;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import java.util.ArrayList;
import java.util.Collections;

public class CategoryListObserver extends RxDisposableObserver {
    public final FetchCallback callback;

    public CategoryListObserver(TagDetailFetcher fetcher, ErrorHandler errorHandler, FetchCallback callback) {
        super(errorHandler);
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onNext(Object o) {
        ArrayList<ProjectCategory> ts = (ArrayList<ProjectCategory>)o;
        if (callback != null) {
            // The sort runs in place on the emitted list, so the callback and any other holder of
            // that list see the sorted order.
            Collections.sort(ts, new ProjectCategoryNameComparator(this));
            callback.onFetch(ts);
        }
    }
}
