/*
 * Empty interface that SimilarModelsPresenter implements; it declares no methods.
 */
package app.similar;

public interface SimilarModelsRouter {

}
