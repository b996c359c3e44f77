/*
 * Builds the brand details presenter for a designer. Only the model's two fetches are changed: the
 * projects and the details come from the designer endpoints of the professionals service.
 */
package professional.profile;

import app.network.api.ApiManager;

import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.User;

import io.reactivex.Observable;

import moe.banana.jsonapi2.Document;

import mvp.brandsdetails.BrandsDetailsModel;
import mvp.brandsdetails.BrandsDetailsPresenterImpl;
import mvp.brandsdetails.BrandsDetailsView;

/**
 * The designer twin of BrandsDetailsPresenterImpl: the same screen logic, with the details and the
 * projects read from the designer endpoints.
 */
public class DesignerDetailsPresenterImpl extends BrandsDetailsPresenterImpl {

    public DesignerDetailsPresenterImpl(BrandsDetailsView view, int designerId) {
        super(view, designerId);
        // Assigned after super() returns, so this is the model in place once construction ends.
        // Only the two fetch methods are overridden, and everything else comes from
        // BrandsDetailsModel.
        model = new BrandsDetailsModel(this) {
            @Override
            public Observable<Document<Project>> getBrandProjects(int id) {
                return ApiManager.INSTANCE.getProfessionalsService().getAllDesignerProjects(id);
            }

            @Override
            public Observable<User> getBrandDetails(int id) {
                return ApiManager.INSTANCE.getProfessionalsService().getDesignerDetails(id);
            }
        };
    }
}
