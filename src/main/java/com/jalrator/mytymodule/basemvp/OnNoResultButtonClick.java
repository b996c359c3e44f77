/*
 * Single callback invoked when a no-results button is clicked.
 */
package com.jalrator.mytymodule.basemvp;

public interface OnNoResultButtonClick {

    void onNoResultButtonClick();
}
