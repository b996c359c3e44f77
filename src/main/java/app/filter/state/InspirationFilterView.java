/*
 * View contract for the inspiration filter; it adds nothing to BaseView.
 */
package app.filter.state;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface InspirationFilterView extends BaseView {
}
