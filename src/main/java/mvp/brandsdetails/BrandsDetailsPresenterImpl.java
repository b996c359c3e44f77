/*
 * Drives the brand details screen for one brand id. It loads the brand's details, then its
 * projects when the details list any, and handles favoring, unfavoring and liking assets. Each
 * request runs on the io scheduler and delivers on the Android main thread through an
 * RxDisposableObserver that uses this presenter as its error handler. Results are cached in public
 * fields (brandDetails, projects, detailsLoaded) that ProjectsObserver writes and callers read.
 */
package mvp.brandsdetails;

import app.brands.list.BrandSummary;
import app.login.model.AssetLikeRequest;
import app.model.UserRole;
import app.network.api.ApiManager;
import app.ui.helpers.callbacks.ActionCompleteListener;
import app.ui.helpers.callbacks.TransitionCompleteListener;

import android.annotation.SuppressLint;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.Role;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.models.dto.UserFavoriteProfessionalRequest;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.ResourceIdentifier;

import okhttp3.ResponseBody;

public class BrandsDetailsPresenterImpl extends BasePresenterImplementation<BrandsDetailsView> implements
        BrandsDetailsPresenter {

    public BrandsDetailsModel model;
    public int         brandId;
    /**
     * Null until ProjectsObserver delivers the project document, then replaced with a new list on
     * each delivery.
     */
    public List<Project> projects;
    /**
     * Cached details, updated locally when a favor succeeds so later reads see the new state
     * without refetching.
     */
    public User brandDetails;
    /**
     * Set once details arrive while the view exists; nothing here resets it.
     */
    public boolean detailsLoaded;



    public BrandsDetailsPresenterImpl(BrandsDetailsView view, int brandId) {
        super(view);
        this.brandId = brandId;
        model = new BrandsDetailsModel(this);
    }


    @SuppressLint("CheckResult")
    public void onFavoriteChecked(BrandSummary brandSummary) {
        // An already-favored summary only triggers a notice, and no request is sent.
        if (brandSummary.favoredByUser) {
            getView().showAlreadyFavorited();
        }
        else {

            // The request names the brand by its id as a user resource typed favored_user,
            // together with the designer role, each wrapped as a to-one relationship.
            ResourceIdentifier userId = new User();
            userId.setId(Integer.toString(brandId));
            userId.setType("favored_user");

            ResourceIdentifier roleId = new Role();
            roleId.setId(UserRole.DESIGNER.code);


            UserFavoriteProfessionalRequest request = new UserFavoriteProfessionalRequest();
            request.setUser(new HasOne<>(userId));
            request.setRole(new HasOne<>(roleId));


            RxDisposableObserver<ResponseBody> observer;
            observer = new RxDisposableObserver<ResponseBody>(this) {

                @Override
                public void onNext(ResponseBody value) {
                    // On success the summary, the favorite view and the cached details are all
                    // updated, then the view gets the new state with the brand id as a string;
                    // none of this happens if the view is gone.
                    if (viewExists()) {
                        brandSummary.favoredByUser = true;
                        updateFavoriteView(true);
                        if (brandDetails != null) {
                            brandDetails.setFavored_by_user(true);
                        }
                        getView().updateFavoriteState(true, Integer.toString(brandId));
                    }
                }

                @Override
                public void onComplete() {

                }

                
            };

            // An unauthorized response shows the verification string taken from the view's
            // context.
            observer.setOnUnauthorizedListener(() -> {
                if (viewExists())
                    getView().showErrorMessage(getView().getContext().getString(R.string.verification_message));
            });


            ApiManager.INSTANCE.getProfessionalsService().favoringProfessional(request)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

        }

    }

    public List<Project> getProjects() {
        return projects;
    }

    @SuppressLint("CheckResult")
    public void loadBrandDetails() {
        // Details are fetched first, and their project list decides whether the separate projects
        // request is made at all.
        model.getBrandDetails(brandId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RxDisposableObserver<User>(this) {
                    @Override
                    public void onNext(User value) {
                        // Cached before the view check, so brandDetails is set even if the screen
                        // is gone.
                        brandDetails = value;
                        if (viewExists()) {
                            // For example, details listing three projects start the projects
                            // fetch, whose results arrive later through ProjectsObserver. An empty
                            // list shows the empty state and hides the favorite button at once.
                            if (brandDetails.getProject().size() > 0) {
                                model.getBrandProjects(brandId)
                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                        subscribe(new ProjectsObserver(BrandsDetailsPresenterImpl.this, BrandsDetailsPresenterImpl.this));

                            }
                            else {
                                getView().showEmptyState();
                                getView().showNoProjects();
                                getView().setFavoriteButtonVisible(false);
                            }
                            // These run on both branches and before any projects response, so the
                            // sections become visible while projects are still loading.
                            detailsLoaded = true;
                            getView().showBrandDetails();
                            getView().showProjectsSection();
                            getView().showProjectContent();
                            getView().showProjectLikes(value.getTotalProjectLikes());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    /**
     * Maps the flag onto one of two view calls; if the view is gone, nothing happens.
     */
    public void updateFavoriteView(boolean isFavorite) {
        if (viewExists()) {
            if (isFavorite) {
                getView().showFavored();
            }
            else {
                getView().showUnfavored();
            }
        }
    }


    @SuppressLint("CheckResult")
    public void unfavorProfessional(TransitionCompleteListener listener) {
        // The brand id is sent as a string. On each response the caller's listener runs, with no
        // view check and no change to favoredByUser or brandDetails.
        ApiManager.INSTANCE.getProfessionalsService().unFavoringProfessional(Integer.toString(brandId)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RxDisposableObserver<ResponseBody>(this) {

                    @Override
                    public void onNext(ResponseBody value) {
                        listener.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }

    /**
     * Likes the asset through the projects service; listener runs on each response.
     */
    @SuppressLint("CheckResult")
    public void addAssetToCollection(String assetId, ActionCompleteListener listener) {
        // The asset id is wrapped in a like request and serialized before sending; the observer is
        // raw-typed, so the response arrives as an Object and is ignored.
        ApiManager.INSTANCE.getProjectsService().likeAsset(new AssetLikeRequest(assetId).serialize()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RxDisposableObserver(this) {

                    @Override
                    public void onNext(Object value) {
                        listener.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

