/*
 * A circular menu item view that inflates its layout into itself, finds the container and the
 * icon, and lets callers set the icon image and switch the container background between its active
 * and inactive drawables. The second constructor also sizes the container to the given width and
 * height, pads it by 20 pixels on each side and makes it half transparent.
 */
package app.pinterest.widgets;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvevik.artyhome.R;

public class CircleItemView extends RelativeLayout {
    public RelativeLayout container;
    public ImageView icon;

    public CircleItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.pinterest_circle_item, this);
        container = (RelativeLayout) findViewById(R.id.container);

        icon = (ImageView) findViewById(butterknife.R.id.icon);
    }

    /**
     * Only the container background changes; the icon, padding and alpha stay as they are.
     */
    public void setActiveItem(boolean isActive) {
        container.setBackgroundResource(
                isActive ? R.drawable.bck_pinterest_active_cicle_item : R.drawable.bck_pinterest_cicle_item);
    }

    public void setIconResource(int iconId) {
        icon.setImageResource(iconId);
    }


    public CircleItemView(Context context, int width, int height) {
        super(context);
        inflate(getContext(), R.layout.pinterest_circle_item, this);
        container = (RelativeLayout) findViewById(R.id.container);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        container.setLayoutParams(layoutParams);
        container.setPadding(20, 20, 20, 20);
        container.setAlpha(0.5f);
        icon = (ImageView) findViewById(butterknife.R.id.icon);
    }
}
