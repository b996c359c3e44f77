/*
 * Loads every tag type from the projects service on the IO scheduler and delivers the style tags
 * to a callback on the main thread. The observer gets the given error handler, and each
 * subscription is added to the fetcher's composite disposable.
 */
package app.filter.common;

import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.models.dto.TagType;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import app.network.api.ApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class StyleTagsFetcher implements BrandsFilterMarker {

    public ErrorHandler errorHandler;

    public CompositeDisposable disposables = new CompositeDisposable();

    public StyleTagsFetcher(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * The callback may be null. In that case the request still runs, but the results are dropped.
     */
    public void fetchTagDetails(FetchCallback<? super ArrayList<TagDetail>> callback) {
        RxDisposableObserver<ArrayList<TagType>> observer =
                new RxDisposableObserver<ArrayList<TagType>>(errorHandler) {
                    @Override
                    public void onNext(ArrayList<TagType> tagTypes) {
                        // A response with fewer than three tag types makes get(2) throw. The
                        // delivered list is a new copy of that type's tag details.
                        if (callback != null) {
                            // Style tags come from the third tag type
                            callback.onFetch(new ArrayList<>(tagTypes.get(2).getTagDetails()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null)
                            callback.onComplete();
                    }
                };

        ApiManager.INSTANCE.getProjectsService().fetchTagTypes().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(observer);
        // The observer itself is the disposable, so disposing the composite cancels this request.
        disposables.add(observer);
    }
}
