/*
 * Requests one tag type from the API service, runs the request on the IO scheduler and delivers
 * results on the Android main thread. Each emitted TagType's details are copied into a new list,
 * sorted by trimmed name ignoring case and passed to the callback's onFetch, and completion
 * reaches onComplete. Each observer is kept in a shared CompositeDisposable so that all of them
 * can be disposed together.
 */
package app.filter.state;

import app.network.api.ApiManager;

import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.models.dto.TagType;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

public class TagDetailFetcher implements FilterDataMarker {
    public CompositeDisposable disposables = new CompositeDisposable();
    public ErrorHandler errorHandler;

    public TagDetailFetcher(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }


    public void fetchTagDetails(FetchCallback<? super ArrayList<TagDetail>> callback) {
        Observable<TagType> observable = ApiManager.INSTANCE.getIxriZoService().fetchTagType(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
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
                    // Copying lets the sort run without reordering the list held by the TagType.
                    ArrayList<TagDetail> tds = new ArrayList<>(t.getTagDetails());
                    Collections.sort(tds, new TagDetailNameComparator(this));
                    callback.onFetch(tds);
                }
            }
        };
        observable.subscribe(observer);
        // The observer is kept in the composite so that disposing the composite stops later
        // deliveries.
        disposables.add(observer);
    }
}
