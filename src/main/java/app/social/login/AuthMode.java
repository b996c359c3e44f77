package app.social.login;

/**
 * Used to set mode to social auth sdk.
 */
public enum AuthMode {

    LOGIN(1),
    REGISTER(2);

    /**
     * GoogleManager stores this int in its mode field, not the enum itself.
     */
    public final int code;

    AuthMode(int code) {
        this.code = code;
    }
}
