package app.filter.state;

import app.network.api.ApiManager;

import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.models.dto.TagType;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import h.a.e_2;
import h.a.k.a_2;
import h.a.o.b_2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads tag details for the filter. Each subscription it makes is added to disposables.
 */
public class TagDetailFetcher implements FilterDataMarker {
    public a_2 disposables = new a_2();
    public ErrorHandler errorHandler;

    public TagDetailFetcher(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }


    /**
     * Fetches one tag type and passes its details, sorted by name, to callback. With a null
     * callback the fetch still runs, but nothing is delivered.
     */
    public void fetchTagDetails(FetchCallback<? super ArrayList<TagDetail>> callback) {
        e_2<TagType> observable = ApiManager.INSTANCE.getApi().fetchTagType(1)
                .b(b_2.b())
                .a(h.a.j.b.a_2.a());
        RxDisposableObserver observer = new RxDisposableObserver(errorHandler) {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onNext(Object o) {
                TagType t = (TagType) o;
                if (callback != null) {
                    // The details are copied before sorting, so the list inside the TagType keeps
                    // its received order.
                    ArrayList<TagDetail> tds = new ArrayList<>(t.getTagDetails());
                    Collections.sort(tds, new TagDetailNameComparator(this));
                    callback.onFetch(tds);
                }
            }
        };
        observable.a(observer);
        disposables.b(observer);
    }
}
