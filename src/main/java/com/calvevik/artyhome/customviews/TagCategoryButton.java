/*
 * A ripple-effect row that inflates one layout holding a title, subtitle, colour swatch over a
 * background, item icon and switch. applyAttributes sets the text size, a default title and a
 * layout variant that hides or shows parts. The setters then update the title, subtitle, swatch
 * colour and switch state.
 */
package com.calvevik.artyhome.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class TagCategoryButton extends RippleView {

    public ImageView colorView;
    public ImageView itemIcon;
    public ImageView backgroundView;
    public Switch checkSwitch;
    public TextView titleView;
    public TextView subtitleView;
    public String defaultTitle;
    /**
     * Variant read from XML: 1 hides the subtitle, 2 also swaps the item icon for the switch, and
     * any other value leaves the inflated layout as it is.
     */
    public int layoutType;

    public TagCategoryButton(Context context) {
        super(context);
        applyAttributes(null);
    }

    public TagCategoryButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyAttributes(attributeSet);
    }

    public TagCategoryButton(Context context, AttributeSet attributeSet, int styleResId) {
        super(context, attributeSet, styleResId);
        applyAttributes(attributeSet);
    }

    /**
     * Views are looked up before the attribute block, so without an AttributeSet they still exist,
     * but defaultTitle stays null and layoutType stays 0.
     */
    public final void applyAttributes(AttributeSet set) {

        LayoutInflater.from(getContext()).inflate(R.layout.custom_tag_category_button, this, true);
        titleView = (TextView) findViewById(R.id.tvTitle);
        setRippleColor(R.color.mine_shaft);
        setRippleDuration(100);
        subtitleView = (TextView) findViewById(R.id.tvSubtitle);
        colorView = (ImageView) findViewById(R.id.ivColor);
        backgroundView = (ImageView) findViewById(R.id.ivbackground);
        itemIcon = (ImageView) findViewById(R.id.ivItem);
        checkSwitch = (Switch) findViewById(R.id.swItem);

        if (set != null) {
            // The indexes are positions in R.styleable.TagCategoryButton. obtainAttributes applies
            // no theme or default style, so only values set directly in XML are read.
            TypedArray attributes = getResources().obtainAttributes(set, R.styleable.TagCategoryButton);
            float textSize = attributes.getFloat(0, 14f);
            titleView.setTextSize(textSize);

            defaultTitle = attributes.getText(1) == null ? null : attributes.getText(1).toString();
            titleView.setText(defaultTitle);

            layoutType = attributes.getInt(2, 0);

            switch (layoutType) {
                case 1:
                    subtitleView.setVisibility(View.GONE);
                    break;
                case 2:
                    subtitleView.setVisibility(View.GONE);
                    itemIcon.setVisibility(View.GONE);
                    checkSwitch.setVisibility(View.VISIBLE);
                    break;
            }

            attributes.recycle();
        }

    }

    /**
     * The listener is attached to checkSwitch, so it fires when setChecked changes the state as
     * well as on taps.
     */
    public void setOnCheckChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        checkSwitch.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return checkSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        checkSwitch.setChecked(checked);
    }

    /**
     * Null or empty input falls back to the title from XML, which is itself null when none was
     * given.
     */
    public void setTitle(String title) {
        titleView.setText(title == null || title.isEmpty() ? defaultTitle : title);
    }

    /**
     * Subtitle visibility follows the text, so a non-empty value shows a subtitle even in layout
     * variant 1 or 2, which hid it.
     */
    public void setSubtitle(String subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty hex hides both the swatch and its background. Otherwise Color.parseColor
     * reads forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException on anything
     * else; SRC_IN paints that colour only where the swatch image is opaque.
     */
    public void setColor(String hex) {

        if (TextUtils.isEmpty(hex)) {
            colorView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
        } else {
            colorView.setVisibility(View.VISIBLE);
            backgroundView.setVisibility(View.VISIBLE);
            colorView.setColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_IN);
        }
    }
}
