/*
 * Callbacks that toggle the add, save and cancel buttons and attach one ripple click listener to
 * all of them.
 */
package app.zalvitra;

import com.calvevik.artyhome.customcontrols.BottomButtonsAddFurniture;

public interface FurnitureButtonsView {
    void showAddButton();

    void hideAddButton();

    void showSaveButton();

    void showCancelButton();

    void hideCancelButton();

    void setButtonsListener(BottomButtonsAddFurniture.RippleClickListener listener);
}
