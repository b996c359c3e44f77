/*
 * Validates profile form input and saves it to the server, and uploads a profile picture that is
 * then attached to the user. saveProfile builds a partial User from the form and falls back to
 * currentUser for location and id; it stops at the first invalid field. uploadProfileImage chains
 * a multipart upload into a profile edit. Both requests run on the io scheduler and report to the
 * view on the main thread. On success both replace the session user and post a sticky
 * EbProfileUpdated, and failures go to a ProfileErrorHandler that reaches back into this
 * presenter's view.
 */
package app.profile;

import android.text.TextUtils;

import app.core.main.data.session.SessionManager;
import app.network.api.ApiManager;

import com.calvevik.artyhome.eventbus.EbProfileUpdated;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.models.dto.UserCategory;
import com.calvevik.artyhome.networking.retrofit.services.MultipartService;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import moe.banana.jsonapi2.HasMany;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ProfileEditPresenter implements ProfileEditRouter {

    /**
     * Public because ProfileErrorHandler calls hideProgress and the error views on it directly.
     */
    public ProfileEditView view;
    public ErrorHandler errorHandler;

    /**
     * Read when the presenter is built and refreshed after a successful profile save; other
     * session changes are not seen here.
     */
    public User currentUser = SessionManager.INSTANCE.getCurrentUser();

    public ProfileEditPresenter(ProfileEditView view) {
        this.view = view;
        // The handler gets this presenter so its callbacks can reach view; saveProfile and
        // uploadProfileImage share it.
        this.errorHandler = new ProfileErrorHandler(this);
    }

    /**
     * Needs a non-null currentUser, since it reads that user's address, phone, coordinates and id.
     */
    public void saveProfile(String fName, String lName, String email, String address, double lat, double lng, String phone, String companyName, String summary, HasMany<UserCategory> fieldOfWork) {
        User user = null;
        // Checks run in order and only the first empty required field is reported; e.g. empty
        // first and last names show only the first-name error.
        if (TextUtils.isEmpty(fName)) {
            view.showFirstNameError();
        } else if (TextUtils.isEmpty(lName)) {
            view.showLastNameError();
        } else if (TextUtils.isEmpty(email)) {
            view.showEmailError();
        } else {
            user = new User();
            user.setFirstname(fName);
            user.setLastName(lName);
            user.setEmail(email);
            user.setCompanyName(companyName);
            user.setDescription(summary);
            user.setUserCategory(fieldOfWork);

            // A new, non-empty address is sent with the given lat and lng; otherwise no address is
            // set and the stored coordinates are sent back, so the lat and lng arguments go
            // unused.
            if (!TextUtils.isEmpty(address) && !TextUtils.equals(currentUser.getAddress(), address)) {
                user.setAddress(address);
                user.setLatitude(lat);
                user.setLongitude(lng);
            } else {
                user.setLongitude(currentUser.getLongitude());
                user.setLatitude(currentUser.getLatitude());
            }

            // The phone is validated only when it changed; an empty or unchanged phone is left off
            // the request.
            if (!TextUtils.isEmpty(phone) && !TextUtils.equals(currentUser.getPhone(), phone)) {
                // An optional leading plus, then 3 to 24 groups that are digit runs or digits
                // ending in a dot, space, hyphen or parenthesis; each group takes at least one
                // character, so "12" fails and "123" passes.
                if (!phone.matches("^[+]?([0-9]*[\\.\\s\\-\\(\\)]|[0-9]+){3,24}$")) {
                    view.showPhoneError();
                    // Nulling user cancels the request below; showPhoneError is the only report of
                    // the rejection.
                    user = null;
                } else {
                    user.setPhone(phone);
                    user.setId(currentUser.getId());
                }
            } else {
                // The id is set in both accepted branches, so every request sent names the current
                // user.
                user.setId(currentUser.getId());
            }
        }


        // user is null after any validation failure, so no request is made and no progress is
        // shown.
        if (user == null) {
            return;
        }
        ApiManager.INSTANCE.getAuthentificationServices()
                .editProfile(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new RxDisposableObserver(errorHandler) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object userData) {
                        User user = (User) userData;
                        // The session and the local copy both take the server's user, so later
                        // saves compare address and phone against the saved values.
                        SessionManager.INSTANCE.setCurrentUser(user);
                        ProfileEditPresenter.this.currentUser = user;
                        view.showSaveSuccess();
                        view.hideProgress();
                        // Sticky, so a subscriber that registers later still receives this update.
                        EventBus.getDefault().postSticky(new EbProfileUpdated());
                    }
                });
    }

    /**
     * Uploads the picture, then saves the returned file data on the user. The session user is
     * replaced with the server's response and the view hears of it through showCloseEditor.
     */
    public void uploadProfileImage(File file) {
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        HashMap<String, RequestBody> tags = new HashMap<>();
        // A plain-text part named type carries the value profile_image alongside the image.
        tags.put("type", RequestBody.create(MediaType.parse("text/plain"), "profile_image"));

        ApiManager.INSTANCE.resolveService(ApiManager.INSTANCE.multipartService, MultipartService.class)
                .postImage(body, tags)
                .flatMap(response -> {
                    User user = new User();
                    user.setId(currentUser.getId());
                    user.setImageData(response.getData().getAttributes().getImage_data());
                    return ApiManager.INSTANCE.getAuthentificationServices().editProfile(user);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new RxDisposableObserver(errorHandler) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object userData) {
                        SessionManager.INSTANCE.setCurrentUser((User) userData);
                        view.hideProgress();
                        view.showCloseEditor();
                        EventBus.getDefault().postSticky(new EbProfileUpdated());
                    }
                });
    }
}
