/*
 * Handles one page of designer results: it binds the users into rows, calls showPagingProgress on
 * the view if one is attached, and then records the page's links so hasNextPage reflects this
 * page. On completion it hides progress, and errors go to the ErrorHandler passed to the base
 * observer.
 */
package app.designers.list;

import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class DesignersPageObserver extends RxDisposableObserver {

    private final DesignersPresenterImpl presenter;

    public DesignersPageObserver(DesignersPresenterImpl presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object value) {
        Document<User> users = (Document<User>) value;
        DesignersPresenterImpl.bindDesigners(presenter, users, false);
        if (presenter.viewExists()) {
            // Ends the page's load once its rows are bound.
            presenter.getView().showPagingProgress();
        }

        presenter.updateLinks(users);
    }
}
