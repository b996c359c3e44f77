/*
 * Binding for FiltersAdapter$FiltersViewHolder: the constructor looks up a required TextView with
 * id tvName under the source view. Utils.findRequiredViewAsType throws if that id is absent or the
 * view is not a TextView.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class FiltersAdapter$FiltersViewHolder_ViewBinding implements Unbinder {
    public FiltersAdapter$FiltersViewHolder target;

    public View clickView;

    @UiThread
    public FiltersAdapter$FiltersViewHolder_ViewBinding(final FiltersAdapter$FiltersViewHolder target, View source) {
        TextView tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        throw new NullPointerException();
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
