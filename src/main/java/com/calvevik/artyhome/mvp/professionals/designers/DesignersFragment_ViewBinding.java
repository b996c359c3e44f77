/*
 * Connects the fragment's RecyclerView field to its layout: the constructor looks up the required
 * view by id in the given root and assigns it, and unbind clears it, rejecting a second call.
 */
package com.calvevik.artyhome.mvp.professionals.designers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class DesignersFragment_ViewBinding implements Unbinder {
    public DesignersFragment target;

    public DesignersFragment_ViewBinding(DesignersFragment target, View source) {
        this.target = target;

        target.rvDesigners = Utils.findRequiredViewAsType(source, R.id.rvDesigners, "field 'rvDesigners'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DesignersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.rvDesigners = null;
    }
}
