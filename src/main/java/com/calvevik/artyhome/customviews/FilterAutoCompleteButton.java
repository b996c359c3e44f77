/*
 * Shows a collapsed title and icon that, when tapped, swap for a text field with a drop-down
 * suggestion list anchored beneath it. Every constructor runs applyAttributes, which inflates one
 * of three layouts, reads styled attributes and wires the click and text listeners; the other
 * methods use the views it finds. Typing a non-empty value shows the SuggestionPopup, and clearing
 * the text dismisses it. The expanded flag tracks whether the title or the search field is
 * visible. setEnabled, setText and toggleExpanded each rewrite that visibility pair, so they must
 * keep expanded in step with it.
 */
package com.calvevik.artyhome.customviews;

import app.ui.util.AnchoredPopup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;

public class FilterAutoCompleteButton extends RelativeLayout implements View.OnClickListener, TextWatcher {

    public RelativeLayout searchLayout;
    public TextView titleView;
    public EditText editText;
    public ImageView iconView;
    public String title;
    public int enabledIconRes, disabledIconRes;
    public int enabledColor, disabledColor;
    /**
     * Created in applyAttributes with editText as its anchor; setAdapter fills its list.
     */
    public SuggestionPopup dropDown;
    /**
     * Extra pixels added to the popup's vertical offset, read from attribute index 0.
     */
    public int verticalOffset = 0;
    /**
     * When true the title is shown grey while the field is empty and black once it has text.
     */
    public boolean dimTitle = false;

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Holds the RecyclerView of suggestions; it ignores outside touches and lets the keyboard stay
     * up without resizing the window behind it.
     */
    public class SuggestionPopup extends AnchoredPopup {

        public RecyclerView suggestionList;
        public View anchor;

        public SuggestionPopup(Context context, View anchor) {
            super(context);

            this.anchor = anchor;

            // Inflated without a parent, so the root's layout params are dropped and the width and
            // height set in positionBelowAnchor decide the popup's size.
            View root = LayoutInflater.from(FilterAutoCompleteButton.this.getContext()).inflate(R.layout.auto_complete_drop_down, null, false);
            setContentView(root);

            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(false);
            setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

           suggestionList = (RecyclerView) root.findViewById(R.id.rvSuggestions);
            suggestionList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            suggestionList.setLayoutManager(new LinearLayoutManager(FilterAutoCompleteButton.this.getContext(), LinearLayoutManager.VERTICAL, false));
        }

        /**
         * Sizes the popup to the anchor's width, with a height from the anchor's screen top to the
         * bottom of this view's parent, plus the anchor height minus one. For example, parent
         * bottom 1800, anchor top 600 and anchor height 48 give 1200 + 48 - 1 = 1247. It throws if
         * this view has no ViewGroup parent, and onTextChanged catches that.
         */
        public void positionBelowAnchor() {

            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            setWidth(anchor.getWidth());

            final ViewGroup parent = (ViewGroup) FilterAutoCompleteButton.this.getParent();
            int itemHeight = (parent.getBottom() - location[1]);

            setHeight(itemHeight + anchor.getHeight() - 1);

            ViewGroup wrapping = (ViewGroup) anchor.getParent();
            // Centres the anchor within its own parent before adding verticalOffset: a wrapper 80
            // tall around a 48-tall anchor gives (80 - 48) / 2 = 16.
            int vOffset = (wrapping.getHeight() - anchor.getHeight())/2 + verticalOffset;

            showAligned(anchor, 2, 0, 0, vOffset, false);
        }
    }

    public FilterAutoCompleteButton(Context context) {
        super(context);
        applyAttributes(null);

    }

    public FilterAutoCompleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public FilterAutoCompleteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    /**
     * The attribute indexes are positions in R.styleable.FilterAutoCompleteButton, so reordering
     * that array changes every read below. With no AttributeSet, the default layout is used and
     * the colour, icon and title fields keep their defaults.
     */
    public final void applyAttributes(AttributeSet set) {

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                set, R.styleable.FilterAutoCompleteButton, 0, 0);

        // Layout 1 is the profile layout, 2 is the one without an icon, and any other value is the
        // default; with no AttributeSet the default is forced.
        int layoutType = set != null ? a.getInt(4, 0) : 0;

        switch (layoutType){
            case 1:
                LayoutInflater.from(getContext()).inflate(R.layout.filter_auto_complete_button_profile, this, true);
                break;
            case 2:
                LayoutInflater.from(getContext()).inflate(R.layout.filter_auto_complete_button_no_icon, this, true);
                break;
            default:
                LayoutInflater.from(getContext()).inflate(R.layout.filter_auto_complete_button, this, true);

        }

        // Later methods dereference these views and ivCancel without null checks, so whichever
        // layout was inflated must contain them.
        titleView = (TextView) findViewById(R.id.tvTitle);
        iconView = (ImageView) findViewById(R.id.ivIcon);
        searchLayout = (RelativeLayout) findViewById(R.id.rlAutoComplete);
        editText = (EditText) findViewById(R.id.etAutoComplete);

        if(set != null) {

            float textSize = a.getFloat(5, 14f);
            titleView.setTextSize(textSize);
            editText.setTextSize(textSize);
            enabledIconRes = a.getResourceId(3, R.mipmap.ic_launcher);
            disabledIconRes = a.getResourceId(2, R.mipmap.ic_launcher);
            disabledColor = a.getColor(7, getResources().getColor(R.color.grey_disabled));
            enabledColor = a.getColor(8, getResources().getColor(R.color.black));
            verticalOffset = a.getDimensionPixelSize(0, 0);
            dimTitle = a.getBoolean(1, false);

            iconView.setImageResource(enabledIconRes);

            title = a.getText(6) == null ? null : a.getText(6).toString();
            titleView.setText(title);
            titleView.setTextColor(enabledColor);
        }
        a.recycle();


        // Applied after the attribute block so the dimmed colour overrides enabledColor on the
        // title.
        if(dimTitle){
            titleView.setTextColor(getResources().getColor(R.color.gray_1));
        }
        // Starts collapsed, matching expanded = false.
        searchLayout.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        titleView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        findViewById(R.id.ivCancel).setOnClickListener(this);
        dropDown = new SuggestionPopup(getContext(), editText);
        editText.addTextChangedListener(this);
    }

    /**
     * Text equal to the stored title counts as no input, so a field holding exactly the title
     * returns an empty string; otherwise the typed text is returned.
     */
    public String getText() {
        return TextUtils.equals(editText.getText().toString(), title) ? "" : editText.getText().toString();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Clearing first fires onTextChanged with empty text, which dismisses the popup and
            // re-dims the title before the field collapses.
            case R.id.ivCancel:
                editText.setText("");
                toggleExpanded();
                break;
            case R.id.tvTitle:
            case R.id.ivIcon:
                toggleExpanded();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The popup opens only when it is not already showing, so later keystrokes keep its first
        // size and place instead of re-positioning it.
        if (s != null && s.length() > 0) {

            if(dimTitle){
                titleView.setTextColor(getResources().getColor(R.color.black));
            }

            if (!dropDown.isShowing()) {
                try {
                    dropDown.positionBelowAnchor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        else {

            if(dimTitle){
                titleView.setTextColor(getResources().getColor(R.color.gray_1));
            }
            dropDown.dismiss();
        }
    }

    public void setAdapter(SuggestionAdapter adapter) {
        dropDown.suggestionList.setAdapter(adapter);
    }

    @Override
    public void setEnabled(boolean enabled) {

        super.setEnabled(enabled);

        if (enabled) {

            titleView.setTextColor(enabledColor);
            iconView.setImageResource(enabledIconRes);
        }

        else {

            // Disabling collapses to the title and clears the text; that clear runs onTextChanged
            // and so also dismisses the popup.
            titleView.setTextColor(disabledColor);
            iconView.setImageResource(disabledIconRes);
            editText.setText("");
            searchLayout.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
            expanded = false;

        }

        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);

    }

    public boolean expanded = false;

    /**
     * Flips between the title and the search field. TYPE_NULL while collapsed keeps the hidden
     * field from taking text input, and focus is requested before the keyboard is shown so that it
     * attaches to editText.
     */
    public final void toggleExpanded() {

        if (expanded) {
            searchLayout.setVisibility(GONE);
            editText.setInputType(InputType.TYPE_NULL);
            titleView.setVisibility(VISIBLE);
            KeyboardUtils.setKeyboardVisible(editText, false, getContext());
        }

        else {
            searchLayout.setVisibility(VISIBLE);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.requestFocus();
            titleView.setVisibility(GONE);
            KeyboardUtils.setKeyboardVisible(editText, true, getContext());
        }
        expanded = !expanded;

    }

    /**
     * Fills the field and opens it with the text listener detached, so no popup appears and the
     * title colour stays as it is. It enables the view first because setEnabled(false) would have
     * collapsed and cleared it. Unlike toggleExpanded it does not change the keyboard.
     */
    public void setText(String text) {
        setEnabled(true);
        editText.removeTextChangedListener(this);
        editText.setText(text);
        searchLayout.setVisibility(VISIBLE);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.requestFocus();
        titleView.setVisibility(GONE);
        expanded = true;
        editText.addTextChangedListener(this);
    }

    /**
     * The listener stays attached, so setText may open the popup; dismiss runs after it so the
     * popup ends closed. expanded is not changed.
     */
    public void setTextAndClose(String text) {
        editText.setText(text);
        editText.clearFocus();
        dropDown.dismiss();
        KeyboardUtils.setKeyboardVisible(editText, false, getContext());
    }

    /**
     * Changes only what getText treats as empty input; titleView keeps the text set from the
     * attributes.
     */
    public void setTitle(String title){
        this.title = title;
    }

    public static interface OnConstraintChangedListener {

    }

    public void setOnConstraintChangedListener(OnConstraintChangedListener listener) {
    }

    /**
     * Base type that setAdapter accepts and binds to the popup's RecyclerView.
     */
    public static abstract class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    }
}
