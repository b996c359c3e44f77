/*
 * Fetches the designer category list from the filter service and hands it to an optional callback.
 * The request runs on an IO thread and the results arrive on the Android main thread. Each emitted
 * list goes to onFetch and the end of the stream goes to onComplete. Every subscription is kept in
 * one CompositeDisposable so the fetcher's requests can be disposed together.
 */
package app.filter.professionals;

import com.calvevik.artyhome.models.dto.CategoryRole;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import app.network.api.ApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CategoryFetcher implements FilterModels {

    public ProfessionalsFilterPresenter presenter;

    public CategoryFetcher(ProfessionalsFilterPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Collects each observer that fetchCategories subscribes. Each call to fetchCategories adds
     * one more.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A null callback is allowed. The request is still made, and its results and completion are
     * dropped.
     */
    public void fetchCategories(final FilterModels.FilterCallback<? super ArrayList<CategoryRole>> callback) {
        // The presenter is handed to the observer's superclass constructor. Only onNext and
        // onComplete are overridden here.
        RxDisposableObserver<ArrayList<CategoryRole>> observer = new RxDisposableObserver<ArrayList<CategoryRole>>(
                presenter) {
            @Override
            public void onNext(ArrayList<CategoryRole> categories) {
                if (callback != null) {
                    callback.onFetch(categories);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        };
        // Because of observeOn, the callback runs on the main thread, so callers can touch views
        // from onFetch and onComplete.
        ApiManager.INSTANCE.getFilterService().fetchDesignerCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The observer is registered only after subscribe has been called on it.
        disposables.add(observer);
    }
}
