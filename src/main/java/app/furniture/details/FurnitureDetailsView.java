/*
 * View contract for furniture details: it shows messages and supplies the context used to look up
 * strings.
 */
package app.furniture.details;

import android.content.Context;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface FurnitureDetailsView extends BaseView {
    void showMessage(String string);

    Context getContext();
}
