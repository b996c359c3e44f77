/*
 * Handles a first page of tag-filtered models for SimilarModelsPresenter. It refreshes the
 * presenter's links, tells the fragment whether the page was empty, stores the rows in
 * presenter.models and shows them. Completion hides progress, and errors go to the handler passed
 * in.
 */
package app.similar;

import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DSimilarFragment;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import java.util.ArrayList;

import moe.banana.jsonapi2.Document;

public class SimilarModelsObserver extends RxDisposableObserver {

    public final SimilarModelsPresenter presenter;

    public SimilarModelsObserver(SimilarModelsPresenter presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.hideProgress();
    }

    @Override
    public void onNext(Object modelsDocumentResponse) {
        Document<ARModel> response = (Document<ARModel>) modelsDocumentResponse;
            // Links are read first so that hasMore is current before the fragment hears about the
            // page.
            SimilarModelsPresenter.updateLinks(presenter, response);
            // An empty page calls onAttachPresenter and a non-empty one calls onViewReady;
            // showResults still runs in both cases, with an empty list for an empty page.
            if(response.asArrayDocument().size()==0){
                ((PD3DSimilarFragment) presenter.view).onAttachPresenter();
            } else {
                ((PD3DSimilarFragment) presenter.view).onViewReady();
            }
            ArrayList<ARModel> modelslist = new ArrayList<>();
            for(int i = 0; i < response.asArrayDocument().size(); i++) {
                modelslist.add(response.asArrayDocument().get(i));
            }
            presenter.models = modelslist;
            PD3DSimilarFragment smFragment = (PD3DSimilarFragment) presenter.view;
            smFragment.showResults(modelslist);
    }
}
