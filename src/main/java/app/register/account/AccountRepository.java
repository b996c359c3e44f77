package app.register.account;

import app.login.model.SerializableRequest;
import app.network.api.ApiManager;

import com.calvevik.artyhome.models.dto.User;

import h.a.e_2;

import n.h0;

public class AccountRepository {

    /**
     * Builds one serialized request from the user, role and plan code and passes it to the
     * registration service.
     */
    public e_2<h0> registerAccount(final User user, final String plan, final String role) {
        SerializableRequest serializableRequest = new SerializableRequest();
        serializableRequest.setUser(user, role);
        serializableRequest.setAccountType(plan);

        return ApiManager.INSTANCE.getAuthentificationServices().registerNewAccount(serializableRequest.serialize());
    }

}
