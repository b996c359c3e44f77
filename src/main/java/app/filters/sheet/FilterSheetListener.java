/*
 * Contract for the reset and confirm buttons of a filter sheet.
 */
package app.filters.sheet;

public interface FilterSheetListener {

    void onResetClick();

    void onOkClick();
}
