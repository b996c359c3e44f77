/*
 * View callback after registration succeeds, given the registered email.
 */
package app.register.account;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface AccountView extends BaseView {

    void showVerificationScreen(String email);
}
