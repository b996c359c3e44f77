/*
 * Binding for FurnitureColorsAdapter$FurnitureColorViewHolder: the constructor looks up a required
 * ImageView with id ivColor under the source view. Utils.findRequiredViewAsType throws if the id
 * is missing or the view has another type.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class FurnitureColorsAdapter$FurnitureColorViewHolder_ViewBinding implements Unbinder {
    public FurnitureColorsAdapter$FurnitureColorViewHolder target;

    @UiThread
    public FurnitureColorsAdapter$FurnitureColorViewHolder_ViewBinding(final FurnitureColorsAdapter$FurnitureColorViewHolder target, View source) {
        ImageView ivColor = Utils.findRequiredViewAsType(source, R.id.ivColor, "field 'ivColor'", ImageView.class);
        throw new NullPointerException();
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
