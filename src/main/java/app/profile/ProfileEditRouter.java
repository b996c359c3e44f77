/*
 * Empty interface that ProfileEditPresenter implements; it declares no methods.
 */
package app.profile;

public interface ProfileEditRouter {
}
