/*
 * Thin wrapper that returns the authentication service's login observables unsubscribed, leaving
 * schedulers and subscription to the caller.
 */
package app.login;

import app.login.model.LoginRequest;
import app.login.model.SocialLoginRequest;
import app.network.api.ApiManager;

import com.calvevik.artyhome.models.dto.User;

import io.reactivex.Observable;

public class LoginRepository {

    /**
     * The presenter argument is accepted but neither stored nor used.
     */
    public LoginRepository(LoginPresenter presenter) {

    }

    public Observable<User> loginUser(LoginRequest loginRequest) {
        return ApiManager.INSTANCE.getAuthentificationServices().loginUser(loginRequest);
    }

    public Observable<User> loginWithSocialMedia(SocialLoginRequest loginRequest) {
        return ApiManager.INSTANCE.getAuthentificationServices().loginWithSocialMedia(loginRequest);
    }
}
