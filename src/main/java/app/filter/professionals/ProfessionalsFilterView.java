/*
 * View contract for the professionals filter; adds nothing to BaseView.
 */
package app.filter.professionals;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface ProfessionalsFilterView extends BaseView {

}
