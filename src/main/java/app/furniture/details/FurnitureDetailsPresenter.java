/*
 * Sends favorite, unfavorite and like requests to the backend through the API manager. Each
 * request runs on the IO scheduler and delivers its result on the main thread. The presenter acts
 * as the error handler for every observer it creates. The listeners passed in run when the server
 * answers, and favor and unfavor also hide progress when the stream completes.
 */
package app.furniture.details;

import app.login.model.AssetLikeRequest;
import app.login.model.DesignIdRef;
import app.login.model.FavoriteFurnitureId;
import app.ui.helpers.callbacks.ActionCompleteListener;
import app.ui.helpers.callbacks.ProgressCompleteListener;
import app.ui.helpers.callbacks.TransitionCompleteListener;
import app.network.api.ApiManager;

import android.annotation.SuppressLint;

import com.calvevik.artyhome.R;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import moe.banana.jsonapi2.Document;

public class FurnitureDetailsPresenter extends BasePresenterImplementation<FurnitureDetailsView> implements FurniturePresenter {

    public FurnitureDetailsPresenter(FurnitureDetailsView view) {
        super(view);
    }

    /**
     * The flag picks the endpoint. False favors a design through a serialized design-id body; true
     * favors a model through a serialized furniture-id body.
     */
    @SuppressLint("CheckResult")
    public void favor(String id, boolean modelFavoring, ProgressCompleteListener listener) {
        if (!modelFavoring) {
            RxDisposableObserver<Document> observer = new FavoriteObserver(this, this, listener);
            // On an unauthorized response the view shows the verification message.
            observer.setOnUnauthorizedListener(() ->
                    getView().showMessage(getView().getContext().getString(R.string.verification_message)));

            CompositeDisposable compositeDisposable = getCompositeDisposable();
            ApiManager.INSTANCE.getFavoritesService().
                    favoringDesign(new DesignIdRef(id).serialize()).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(observer);
            // Adding the observer to the composite lets it be disposed together with the
            // presenter's other subscriptions.
            compositeDisposable.add(observer);
        } else {
            // Model branch: the listener runs on every response, and progress is hidden on
            // completion.
            RxDisposableObserver<Document> observer = new RxDisposableObserver<Document>(this) {
                @Override
                public void onNext(Document document) {
                    listener.onComplete();
                }

                @Override
                public void onComplete() {
                    FurnitureDetailsPresenter.this.hideProgress();
                }
            };
            // In this branch the message is shown only while a view is attached.
            observer.setOnUnauthorizedListener(() -> {
                if (viewExists())
                    getView().showMessage(getView().getContext().getString(R.string.verification_message));
            });

            ApiManager.INSTANCE.getFavoritesService().
                    favorModel(new FavoriteFurnitureId(id).serialize()).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }

    /**
     * Mirrors favor, but sends the raw id instead of a serialized body. The design branch calls
     * its listener only while a view exists.
     */
    public void unfavor(String id, boolean modelFavoring, TransitionCompleteListener listener) {
        if (!modelFavoring) {
            CompositeDisposable compositeDisposable = getCompositeDisposable();
            FavoriteDesignObserver observer = new FavoriteDesignObserver(this, this, listener);
            ApiManager.INSTANCE.getFavoritesService().
                    unFavoringDesign(id).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(observer);
            compositeDisposable.add(observer);
        } else {
            CompositeDisposable compositeDisposable = getCompositeDisposable();
            // Unlike the design branch, this observer calls the listener without checking for a
            // view.
            RxDisposableObserver<Document> observer = new RxDisposableObserver<Document>(this) {
                @Override
                public void onNext(Document document) {
                    listener.onComplete();
                }

                @Override
                public void onComplete() {
                    FurnitureDetailsPresenter.this.hideProgress();
                }
            };
            ApiManager.INSTANCE.getFavoritesService().
                    unFavorModel(id).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(observer);
            compositeDisposable.add(observer);
        }
    }


    /**
     * Likes an asset by sending a serialized request with its id. The listener runs on each
     * response, and completion does nothing, so progress is not hidden here.
     */
    public void like(String id, final ActionCompleteListener listener) {
        RxDisposableObserver<Document> observer = new RxDisposableObserver<Document>(this) {
            @Override
            public void onNext(Document document) {
                listener.onComplete();
            }

            @Override
            public void onComplete() {

            }
        };
        // On an unauthorized response the view shows the verification message.
        observer.setOnUnauthorizedListener(() ->
                getView().showMessage(getView().getContext().getString(R.string.verification_message)));

        CompositeDisposable compositeDisposable = getCompositeDisposable();
        ApiManager.INSTANCE.getProjectsService().
                likeAsset(new AssetLikeRequest(id).serialize()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(observer);
        compositeDisposable.add(observer);

    }
}
