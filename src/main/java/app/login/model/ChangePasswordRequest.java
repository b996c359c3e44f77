/*
 * Plain holder for a password change. Gson serializes it by field name rather than through
 * SerializableRequest, so it carries no type or id.
 */
package app.login.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    public String login;
    public String password;
    /**
     * Gson writes this field under the hyphenated key shown, not under its Java name.
     */
    @SerializedName("new-password")
    public String newPassword;
    /**
     * Key for the confirmation copy. login and password keep their Java field names as keys.
     */
    @SerializedName("password-confirm")
    public String passordConfirm;

    /**
     * Arguments map in order to the login, the current password, the new password and the
     * confirmation. None of them is checked or compared here.
     */
    public ChangePasswordRequest(String login, String password, String newPass, String passConfirm){
        this.login = login;
        this.password = password;
        this.newPassword = newPass;
        this.passordConfirm = passConfirm;
    }

    public String getLogin() {
        return login;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getPassordConfirm() {
        return passordConfirm;
    }

    public String getPassword() {
        return password;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setPassordConfirm(String passordConfirm) {
        this.passordConfirm = passordConfirm;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
