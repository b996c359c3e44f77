/*
 * View contract for the brands filter, adding nothing to BaseView.
 */
package app.filter.common;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface BrandsView extends BaseView {
}
