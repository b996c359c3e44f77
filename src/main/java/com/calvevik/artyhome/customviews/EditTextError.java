package com.calvevik.artyhome.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import app.ui.util.ErrorEditTextPopup;

/**
 * Edit text that marks an error with a red underline and shows a non-empty error text in a popup
 * above itself. The next touch anywhere on the screen, handed over by the host activity through
 * handleTouchEvent, clears the mark and the popup.
 */
public class EditTextError extends AppCompatEditText {

    public ErrorEditTextPopup errorPopup;
    public boolean hasError;

    public EditTextError(Context context) {
        super(context);
    }

    public EditTextError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null clears the error; an empty text only marks the field.
     */
    @Override
    public void setError(CharSequence error) {
        clearError();
        if (error == null) {
            return;
        }
        hasError = true;
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(Color.RED));
        if (!TextUtils.isEmpty(error) && getWindowToken() != null) {
            errorPopup = new ErrorEditTextPopup(getContext(), this, error.toString());
            // Above the field, aligned with its right edge.
            errorPopup.showAligned(this, 1, 4, 0, 0, true);
        }
    }

    public void handleTouchEvent(MotionEvent event) {
        if (hasError && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            clearError();
        }
    }

    public void clearError() {
        hasError = false;
        ViewCompat.setBackgroundTintList(this, null);
        if (errorPopup != null) {
            errorPopup.dismiss();
            errorPopup = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A popup left open would leak the window.
        clearError();
        super.onDetachedFromWindow();
    }
}
