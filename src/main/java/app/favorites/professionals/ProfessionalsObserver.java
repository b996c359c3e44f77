/*
 * Handles each page of favorite professionals for ProfessionalsPresenterImpl. Results are bound
 * with isRefreshing false, the view is told its data refreshed, and the pagination links are read
 * after that. Completion hides the progress shown on subscribe, and errors go to the supplied
 * ErrorHandler.
 */
package app.favorites.professionals;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class ProfessionalsObserver extends RxDisposableObserver {
    public final ProfessionalsPresenterImpl presenter;

    public ProfessionalsObserver(ProfessionalsPresenterImpl presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override public void onComplete() {
        presenter.hideProgress();
    }

    @Override
    public void onNext(Object o) {
        Document res = (Document) o;
        ProfessionalsPresenterImpl.bindResults(presenter, res, false);
        if (presenter.viewExists()) {
            presenter.getView().onDataRefreshed();
        }
        ProfessionalsPresenterImpl.handlePagination(presenter, res);

    }
}
