/*
 * Social login providers, each with a lowercase name field, distinct from the enum's name()
 * method, which returns the uppercase constant.
 */
package app.model;

/**
 * Social provider.
 */
public enum SocialProvider {

    FACEBOOK("facebook"),
    TWITTER("twitter"),
    INSTAGRAM("instagram"),
    GOOGLE("google");

    public final String name;

    SocialProvider(String name) {
        this.name = name;
    }
}
