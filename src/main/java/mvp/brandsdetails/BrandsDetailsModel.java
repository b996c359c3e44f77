/*
 * Wraps the professionals service for one screen: each method returns an unsubscribed Observable
 * for a brand's details or its projects, leaving scheduling and subscription to the caller.
 */
package mvp.brandsdetails;

import app.network.api.ApiManager;

import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.User;

import io.reactivex.Observable;

import moe.banana.jsonapi2.Document;

public class BrandsDetailsModel {


    public BrandsDetailsModel(BrandsDetailsPresenter presenter) {

    }

    public Observable<Document<Project>> getBrandProjects(int brandId) {
        return ApiManager.INSTANCE.getProfessionalsService().getAllBrandProjects(brandId);
    }


    public Observable<User> getBrandDetails(int brandId) {
        return ApiManager.INSTANCE.getProfessionalsService().getBrandDetails(brandId);
    }
}
