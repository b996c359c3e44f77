/*
 * Loads tag-filtered model lists and pages through them. filterByTag either starts a fresh tag
 * query, handled by SimilarModelsObserver, or fetches the next page from the stored links and
 * appends it to the fragment's adapter. Both responses pass through readLinks, which keeps links
 * and hasMore current, and both use errorHandler to report failures. The view must be a
 * PD3DSimilarFragment, since both result paths cast it.
 */
package app.similar;

import com.squareup.moshi.JsonAdapter;

import android.text.TextUtils;

import app.network.api.ApiManager;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DSimilarFragment;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import moe.banana.jsonapi2.Document;

public class SimilarModelsPresenter implements SimilarModelsRouter {

    public SimilarModelsView view;
    /**
     * Set by SimilarModelsObserver to the latest first page; later pages are not added to it.
     */
    public ArrayList<ARModel> models;
    public Links links;
    /**
     * True before any response; afterwards true only while the last links had a non-empty next
     * link.
     */
    public boolean hasMore = true;
    /**
     * Kept across calls, so a next-page request reuses the last tag given; e.g. after
     * filterByTag("lamp"), filterByTag("") asks for links.getNext() with filter[tag_names] still
     * set to lamp.
     */
    public Map<String, String> filters = new HashMap<>();
    public ErrorHandler errorHandler = new ErrorHandler() {
        @Override
        public void onError(String errorMessage) {
            view.hideProgress();
            // The title and button text are left empty, so only the message is shown.
            view.showMessage(errorMessage, "", "");
        }

        @Override
        public void onUnknownError(String message, String title, String button) {
            // Unknown errors only hide progress and show no message.
            view.hideProgress();
        }

        @Override
        public void onNetworkError() {
            view.hideProgress();
            view.showInternetConnectionDialog();
        }
    };

    public SimilarModelsPresenter(SimilarModelsView view) {
        this.view = view;
    }

    public final void readLinks(final Document<ARModel> response) {
        if(response.getLinks() != null){
            JsonAdapter<Links> linksAdapter = KeyboardUtils.getMapper().adapter(Links.class);
            links = response.getLinks().get(linksAdapter);
            // A response without links leaves both links and hasMore at their earlier values.
            hasMore = !links.getNext().isEmpty();
        }
    }

    /**
     * Static entry point that SimilarModelsObserver and the next-page observer use to refresh
     * links on this presenter.
     */
    public static void updateLinks(SimilarModelsPresenter presenter, Document<ARModel> response) {
        presenter.readLinks(response);
    }

    /**
     * A new tag starts over from its first page, which replaces the list. An empty tag asks for the
     * next page of the current one, so links must already be set by an earlier response.
     */
    public void filterByTag(String tagName){
        if(!TextUtils.isEmpty(tagName)) {
            filters.put("filter[tag_names]",tagName);
            ApiManager.INSTANCE.getIxriZoService().getModelsFiltered(filters)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimilarModelsObserver(this, errorHandler));
            // The return keeps a tag query from also triggering a next-page load.
            return;
        }
        ApiManager.INSTANCE.getIxriZoService().getMoreModelsFiltered(links.getNext(), filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxDisposableObserver(errorHandler) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object modelsDocumentResponse) {
                        Document<ARModel> response = (Document<ARModel>) modelsDocumentResponse;
                        updateLinks(SimilarModelsPresenter.this, response);
                        ArrayList<ARModel> modelslist = new ArrayList<>();
                        for(int i = 0; i < response.asArrayDocument().size(); i++) {
                            modelslist.add(response.asArrayDocument().get(i));
                        }
                        PD3DSimilarFragment smFragment = (PD3DSimilarFragment) view;
                        // Loading is stopped before the rows are added; this path's onComplete
                        // leaves the progress view alone.
                        smFragment.endlessScroll.stopLoading();
                        smFragment.adapter.addModels(modelslist);
                    }
                });
    }
}
