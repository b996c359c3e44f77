/*
 * Plain credential holder for a password login, with an optional push notification token. It does
 * not extend SerializableRequest, so it has no type or id.
 */
package app.login.model;

public class LoginRequest {

    public String login;
    public String password;
    public String push_notification_token;

    public LoginRequest(){}

    /**
     * Leaves push_notification_token null; the setter can add it afterwards when a token is
     * available.
     */
    public LoginRequest(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getPush_notification_token() {
        return push_notification_token;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPush_notification_token(String push_notification_token) {
        this.push_notification_token = push_notification_token;
    }
}
