package professional.profile;

import app.ui.helpers.callbacks.SaveCompleteListener;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

import mvp.brandsdetails.BrandsDetailsPresenterImpl;

/**
 * Observer for unliking an asset from a professional's page: calls the callback on every response
 * while the presenter still has a view, and hides progress when the stream completes.
 */
public class AssetLikeObserver extends RxDisposableObserver<Document> {

    public final BrandsDetailsPresenterImpl presenter;

    public final SaveCompleteListener callback;

    public AssetLikeObserver(BrandsDetailsPresenterImpl presenter, ErrorHandler handler,
                             SaveCompleteListener callback) {
        super(handler);
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onNext(Document document) {
        if (presenter.viewExists())
            callback.onComplete();
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }
}
