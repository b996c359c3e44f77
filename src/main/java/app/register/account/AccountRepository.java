/*
 * Builds a registration request from a user, plan code and role, serializes it, and returns the
 * authentication service's Observable without subscribing, so callers choose schedulers and handle
 * the result.
 */
package app.register.account;

import app.login.model.AccountRequest;
import app.network.api.ApiManager;

import com.calvevik.artyhome.models.dto.User;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class AccountRepository {

    public Observable<ResponseBody> registerAccount(final User user, final String plan, final String role) {
        AccountRequest serializableRequest = new AccountRequest();
        serializableRequest.setUser(user, role);
        serializableRequest.setAccountType(plan);

        return ApiManager.INSTANCE.getAuthentificationServices().registerNewAccount(serializableRequest.serialize());
    }

}
