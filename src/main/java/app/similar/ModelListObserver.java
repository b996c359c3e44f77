/*
 * Appends one more page of AR models to the view. It updates the presenter's links and next-page
 * flag through readLinks, copies the JSON:API document's items into a list in server order, and
 * calls appendModels rather than replacing the list already shown.
 */
package app.similar;

import com.calvevik.artyhome.models.dto.ARModel;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import java.util.ArrayList;

import moe.banana.jsonapi2.Document;

public class ModelListObserver extends RxDisposableObserver {
    public final IxriZoPresenter presenter;

    public ModelListObserver(IxriZoPresenter presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        Document<ARModel> results = (Document<ARModel>) o;
        presenter.readLinks(results);
        ArrayList<ARModel> data = new ArrayList<>();
        for (int i = 0; i < results.asArrayDocument().size(); i++) {
            data.add(results.asArrayDocument().get(i));
        }
        this.presenter.view.appendModels(data);
    }

    @Override
    public void onComplete() {

    }


}
