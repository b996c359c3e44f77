package app.profile;

import android.text.TextUtils;

import app.client.core.data.session.SessionManager;
import app.network.api.ApiManager;

import com.calvevik.artyhome.eventbus.EbProfileUpdated;
import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

public class ProfileEditPresenter implements ProfileEditRouter {

    public ProfileEditView view;
    public ErrorHandler errorHandler;

    /**
     * Read once when the presenter is built; later session changes are not seen here.
     */
    public User currentUser = SessionManager.INSTANCE.getCurrentUser();

    public ProfileEditPresenter(ProfileEditView view) {
        this.view = view;
        this.errorHandler = new ProfileErrorHandler(this);
    }

    /**
     * Checks the first name, then the last name, then the email. Only the first empty field is
     * reported, and nothing is sent.
     */
    public void saveProfile(String fName, String lName, String email, String address, double lat, double lng, String phone) {
        User user = null;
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

            // The address and its coordinates are sent only when the address is non-empty and
            // changed. Otherwise the stored coordinates go without an address.
            if (!TextUtils.isEmpty(address) && !TextUtils.equals(currentUser.getAddress(), address)) {
                user.setAddress(address);
                user.setLatitude(lat);
                user.setLongitude(lng);
            } else {
                user.setLongitude(currentUser.getLongitude());
                user.setLatitude(currentUser.getLatitude());
            }

            // A changed phone must match: an optional leading plus, then 3 to 24 groups, each a
            // digit run or digits followed by one separator. "+1 555-1234" passes. A mismatch
            // shows the error and drops the request.
            if (!TextUtils.isEmpty(phone) && !TextUtils.equals(currentUser.getPhone(), phone)) {
                if (!phone.matches("^[+]?([0-9]*[\\.\\s\\-\\(\\)]|[0-9]+){3,24}$")) {
                    view.showPhoneError();
                    user = null;
                } else {
                    user.setPhone(phone);
                    user.setId(currentUser.getId());
                }
            } else {
                user.setId(currentUser.getId());
            }
        }


        // Null here means a check above failed.
        if (user == null) {
            return;
        }
        ApiManager.INSTANCE.getAuthentificationServices()
                .editProfile(user)
                .b(h.a.o.b_2.b())
                .a(h.a.j.b.a_2.a())
                .a(disposable -> view.showProgress())
                .a(new RxDisposableObserver(errorHandler) {
                    // Progress is hidden in onNext, not here.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object userData) {
                        // The session user is replaced with the server's response before the view
                        // hears that the save succeeded.
                        User user = (User) userData;
                        SessionManager.INSTANCE.setCurrentUser(user);
                        view.onProfileSaved();
                        view.hideProgress();
                        p.a.a.c_2.c().c(new EbProfileUpdated());
                    }
                });
    }
}
