/*
 * Bottom-sheet callback that keeps the behavior it was built with, so state changes it reports can
 * be pushed back into that same sheet. Slide progress is ignored, and the parent argument is not
 * stored.
 */
package app.filters.sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.calvevik.artyhome.mvp.filters.BottomSheetFilterParrent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class FilterSheetCallback extends BottomSheetBehavior.BottomSheetCallback {


    /**
     * Must be the behavior this callback is registered on, so that setState acts on the sheet
     * whose drag was reported.
     */
    public final BottomSheetBehavior behavior;

    public FilterSheetCallback(BottomSheetFilterParrent parrent, BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Dragging snaps the sheet back to expanded
        if (newState == BottomSheetBehavior.STATE_DRAGGING)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
