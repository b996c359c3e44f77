/*
 * Marker view type for the similar-models screen, adding nothing to BaseView.
 */
package app.similar;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface SimilarModelsView extends BaseView {

}
