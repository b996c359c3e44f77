/*
 * Takes an emitted list of tag types and copies the details of the element at index 2. It sorts
 * the copy by trimmed name ignoring case and hands it to the optional callback. Completion is
 * forwarded to the same callback.
 */
package app.filter.state;

import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.models.dto.TagType;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import java.util.ArrayList;
import java.util.Collections;

public class TagTypeAtIndex2Observer extends RxDisposableObserver {
    public final FetchCallback callback;

    public TagTypeAtIndex2Observer(TagDetailFetcher fetcher, ErrorHandler errorHandler, FetchCallback callback) {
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
        ArrayList<TagType> ts = (ArrayList<TagType>)o;
        if (callback != null) {
            // The emitted list needs at least three elements, or get(2) throws
            // IndexOutOfBoundsException. With a null callback, the list is never indexed.
            ArrayList<TagDetail> tds = new ArrayList<>(ts.get(2).getTagDetails());
            Collections.sort(tds, new TagDetailNameComparator(this));
            callback.onFetch(tds);
        }
    }
}
