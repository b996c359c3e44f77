// Stand-in for the Twitter Kit's User model (a sign-in service, not rebuilt). email is null unless it was
// asked for.
package com.twitter.sdk.android.core.models;

public class User {

    public final long id;
    public final String name;
    public final String screenName;
    public final String email;

    public User(long id, String name, String screenName, String email) {
        this.id = id;
        this.name = name;
        this.screenName = screenName;
        this.email = email;
    }
}
