/*
 * Fills the five view fields of a CyreViaAdapter.SavedRoomHolder from a row view and clears them
 * again in unbind; every id is required, and no listeners are attached here.
 */
package com.calvevik.artyhome.mvp.cyrevia;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class CyreViaAdapter$SavedRoomHolder_ViewBinding implements Unbinder {
    public CyreViaAdapter.SavedRoomHolder target;

    /**
     * The holder's constructor attaches its click listeners to rvContainer after this runs, so
     * that field must be set here.
     */
    public CyreViaAdapter$SavedRoomHolder_ViewBinding(CyreViaAdapter.SavedRoomHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
        target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rvContainer, "field 'rvContainer'", RelativeLayout.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        CyreViaAdapter.SavedRoomHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDate = null;
        target.ivCover = null;
        target.rvContainer = null;
        target.ivSelect = null;
    }
}
