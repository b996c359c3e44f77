/*
 * Receives the folder path that IxriZoPresenter.unpackModel emits after a download. For a direct
 * selection it builds an ArtyModel for presenter.selectedId with the model's placement anchor and
 * hands it to loadMaterialFiles. For a queued download it drops the head of presenter.pendingIds
 * and starts the next, so queued models download one after another.
 */
package app.similar;

import app.tutorial.placement.PlacementType;

import android.util.Log;

import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.mvp.ixrizo.model.ArtyModel;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

public class ModelDownloadObserver extends RxDisposableObserver {

    public final ARModel model;
    public final IxriZoPresenter presenter;
    public final boolean fromQueue;

    public ModelDownloadObserver(IxriZoPresenter presenter, ErrorHandler errorHandler, boolean fromQueue, ARModel model) {
        super(errorHandler);
        this.presenter = presenter;
        this.fromQueue = fromQueue;
        this.model = model;
    }

    @Override
    public void onNext(Object o) {

        String modelPath = (String) o;
        if (!fromQueue) {
            ArtyModel artyModel = new ArtyModel();
            artyModel.setFurnitureID(presenter.selectedId);
            artyModel.setFolderPath(modelPath);
            artyModel.setAnchorID(PlacementType.placementOrdinal(model.getModelAnchor().getName()));

            Log.d("Alex Sample", "Tango3");
            presenter.loadMaterialFiles(artyModel);
        } else {
            // Popping only after unpacking keeps the next download from starting until this one
            // has finished.
            presenter.pendingIds.remove(0);
            presenter.downloadNextModel();
        }
    }

    @Override
    public void onComplete() {

    }


}
