package com.calvevik.artyhome.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Search field that opens over a screen's header: a one-line text field with a cancel button.
 * The search action of the keyboard hands the text to the SearchListener; cancel clears the text,
 * closes the bar and, when a query was set, reports the empty query.
 */
public class ArtySearchBar extends LinearLayout {

    public EditText editText;
    public ImageView cancelButton;
    public SearchListener searchListener;

    public ArtySearchBar(Context context) {
        super(context);
        initViews();
    }

    public ArtySearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ArtySearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint(android.R.string.search_go);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        cancelButton = new ImageView(getContext());
        cancelButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                setKeyboardVisible(false);
                if (searchListener != null) {
                    searchListener.onSearch(getText());
                }
                return true;
            }
            return false;
        });
        cancelButton.setOnClickListener(v -> close());

        // Closed until a screen opens it.
        setVisibility(GONE);
    }

    public void setArtySearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Opens the bar with the keyboard, or closes it and hides the keyboard. The text is kept.
     */
    public void showSearch(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        if (show) {
            editText.requestFocus();
        }
        setKeyboardVisible(show);
    }

    public void setExpanded(boolean expanded) {
        showSearch(expanded);
    }

    public void open() {
        showSearch(true);
    }

    /**
     * Clears the text and closes the bar; a query that was set is reported as the empty query.
     */
    public void close() {
        boolean hadQuery = !TextUtils.isEmpty(getText());
        editText.setText("");
        showSearch(false);
        if (hadQuery && searchListener != null) {
            searchListener.onSearch("");
        }
    }

    /**
     * Clears the text and closes the bar without reporting anything.
     */
    public void reset() {
        editText.setText("");
        showSearch(false);
    }

    /**
     * Without the cancel button the bar can only be left through the screen that shows it.
     */
    public void setCancelEnabled(boolean enabled) {
        cancelButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    private void setKeyboardVisible(boolean visible) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public interface SearchListener {
        void onSearch(String query);
    }
}
