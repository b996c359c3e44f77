// Stand-in for Google Play services' GoogleSignInOptions (a sign-in service, not rebuilt): what a
// sign-in asks for. DEFAULT_SIGN_IN asks for the user id and profile (display name).
package com.google.android.gms.auth.api.signin;

/**
 * Only the choices this stub's sign-in reads are kept, and the builder takes each client id as
 * given; getSignInIntent asks for a token or code only by whether that id is non-null.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(true, true, false, null, null);

    final boolean idRequested;
    final boolean profileRequested;
    final boolean emailRequested;
    final String idTokenClientId;
    final String serverAuthCodeClientId;

    GoogleSignInOptions(boolean idRequested, boolean profileRequested, boolean emailRequested,
                        String idTokenClientId, String serverAuthCodeClientId) {
        this.idRequested = idRequested;
        this.profileRequested = profileRequested;
        this.emailRequested = emailRequested;
        this.idTokenClientId = idTokenClientId;
        this.serverAuthCodeClientId = serverAuthCodeClientId;
    }

    public static final class Builder {

        private boolean idRequested;
        private boolean profileRequested;
        private boolean emailRequested;
        private String idTokenClientId;
        private String serverAuthCodeClientId;

        public Builder(GoogleSignInOptions options) {
            idRequested = options.idRequested;
            profileRequested = options.profileRequested;
            emailRequested = options.emailRequested;
            idTokenClientId = options.idTokenClientId;
            serverAuthCodeClientId = options.serverAuthCodeClientId;
        }

        public Builder requestIdToken(String serverClientId) {
            idRequested = true;
            idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            idRequested = true;
            serverAuthCodeClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idRequested, profileRequested, emailRequested,
                    idTokenClientId, serverAuthCodeClientId);
        }
    }
}
