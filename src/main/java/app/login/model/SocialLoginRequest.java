/*
 * Holds a third-party login: the provider name, the token from that provider, an optional OAuth
 * secret and an optional push token. The constructor uses the provider name to decide which field
 * receives the token.
 */
package app.login.model;

import android.text.TextUtils;

public class SocialLoginRequest {
    public String provider;
    public String access_token;
    public String auth_code;
    public String oauth_secret;
    public String push_notification_token;

    public SocialLoginRequest(String provider, String tokenData ){
        this.provider = provider;
        // TextUtils.equals is null-safe, so a null provider takes the else branch. Only the exact
        // string "google" stores the token as auth_code. Any other provider stores it as
        // access_token, and the other field stays null.
        if(TextUtils.equals(this.provider, "google"))
            this.auth_code = tokenData;
        else
            this.access_token = tokenData;
    }

    public String getAccess_token() {
        return access_token;
    }

    /**
     * Returns auth_code. getEmail and setEmail read and write that field.
     */
    public String getEmail() {
        return auth_code;
    }

    public String getOauth_secret() {
        return oauth_secret;
    }

    public String getProvider() {
        return provider;
    }

    public String getPush_notification_token() {
        return push_notification_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setEmail(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setOauth_secret(String oauth_secret) {
        this.oauth_secret = oauth_secret;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPush_notification_token(String push_notification_token) {
        this.push_notification_token = push_notification_token;
    }
}
