package app.filter.professionals;

import com.calvevik.artyhome.models.dto.CategoryRole;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import app.network.api.ApiManager;

import h.a.k.a_2;

import java.util.ArrayList;

/**
 * Loads designer categories and forwards them to a FilterCallback, which may be null.
 */
public class CategoryFetcher implements FilterModels {

    public ProfessionalsFilterPresenter presenter;

    public CategoryFetcher(ProfessionalsFilterPresenter presenter) {
        this.presenter = presenter;
    }

    public a_2 disposables = new a_2();

    /**
     * Each call starts a new request; the observer is added to disposables only after it has been
     * subscribed.
     */
    public void fetchCategories(final FilterModels.FilterCallback<? super ArrayList<CategoryRole>> callback) {
        RxDisposableObserver<ArrayList<CategoryRole>> observer = new RxDisposableObserver<ArrayList<CategoryRole>>(
                presenter) {
            @Override
            public void onNext(ArrayList<CategoryRole> categories) {
                // With no callback, fetched results and completion are dropped.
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
        ApiManager.INSTANCE.getFilterService().fetchDesignerCategories()
                .b(h.a.o.b_2.b())
                .a(h.a.j.b.a_2.a())
                .a(observer);
        disposables.b(observer);
    }
}
