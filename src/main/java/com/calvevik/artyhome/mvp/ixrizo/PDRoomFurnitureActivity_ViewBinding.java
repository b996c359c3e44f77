/*
 * Wires a PDRoomFurnitureActivity to its layout: the constructor finds each required view by id,
 * stores it in the matching activity field, and attaches a debounced click listener to the help
 * frame that calls onHelpContainerClick. unbind reverses this by nulling every field and detaching
 * that listener. The binding lives between these two calls, and unbind may run only once, because
 * a second call throws.
 */
package com.calvevik.artyhome.mvp.ixrizo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.BottomButtonsAddFurniture;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class PDRoomFurnitureActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null here means the bindings are already cleared.
     */
    public PDRoomFurnitureActivity target;

    /**
     * Kept separately from target.flHelp so unbind can still remove the click listener after the
     * activity's field has been nulled.
     */
    public View viewFlHelp;

    @UiThread
    public PDRoomFurnitureActivity_ViewBinding(PDRoomFurnitureActivity target) {
        // Searches the whole window's decor view, so the activity's content layout must already be
        // set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PDRoomFurnitureActivity_ViewBinding(final PDRoomFurnitureActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing under source; the quoted text only names
        // the field in that error message.
        target.mContentView = Utils.findRequiredView(source, R.id.pdFragmentContainer, "field 'mContentView'");
        target.bottomButtonsAddFurniture = Utils.findRequiredViewAsType(source, R.id.bottomButtons, "field 'bottomButtonsAddFurniture'", BottomButtonsAddFurniture.class);
        target.ivCurve = Utils.findRequiredViewAsType(source, R.id.ivCurve, "field 'ivCurve'", ImageView.class);
        target.artyProgressDialog = Utils.findRequiredViewAsType(source, R.id.progressDialogContainer, "field 'artyProgressDialog'", RelativeLayout.class);
        target.progressArDialogContainer = Utils.findRequiredViewAsType(source, R.id.progressArDialogContainer, "field 'progressArDialogContainer'", RelativeLayout.class);
        target.progressDialogContainerTransparent = Utils.findRequiredViewAsType(source, R.id.progressDialogContainerTransparent, "field 'progressDialogContainerTransparent'", RelativeLayout.class);
        target.artyProgressMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'artyProgressMessage'", TextView.class);
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.bottomNavigationViewFake = Utils.findRequiredViewAsType(source, R.id.bottomNavigationViewFake, "field 'bottomNavigationViewFake'", BottomNavigationView.class);
        target.rlHelpFurnitureOptions = Utils.findRequiredViewAsType(source, R.id.rlManipulationFragmentContainer, "field 'rlHelpFurnitureOptions'", RelativeLayout.class);
        target.rlHelpNoPlane = Utils.findRequiredViewAsType(source, R.id.rlHelpNoPlaneFound, "field 'rlHelpNoPlane'", RelativeLayout.class);
        // A single lookup serves both the flHelp field and the click handler; castView then checks
        // that the view really is a FrameLayout.
        View view = Utils.findRequiredView(source, R.id.flHelp, "field 'flHelp' and method 'onHelpContainerClick'");
        target.flHelp = Utils.castView(view, R.id.flHelp, "field 'flHelp'", FrameLayout.class);
        viewFlHelp = view;
        // The debouncing listener drops rapid repeat clicks, so onHelpContainerClick does not fire
        // twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpContainerClick();
            }
        });
        target.rlFindPlaneLayout = Utils.findRequiredViewAsType(source, R.id.rlFindPlaneLayout, "field 'rlFindPlaneLayout'", RelativeLayout.class);
        target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tvPercentage, "field 'tvPercentage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PDRoomFurnitureActivity target = this.target;
        // Guards against a second unbind, which would otherwise try to null fields on an activity
        // it no longer tracks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.bottomButtonsAddFurniture = null;
        target.ivCurve = null;
        target.artyProgressDialog = null;
        target.progressArDialogContainer = null;
        target.progressDialogContainerTransparent = null;
        target.artyProgressMessage = null;
        target.bottomNavigationView = null;
        target.bottomNavigationViewFake = null;
        target.rlHelpFurnitureOptions = null;
        target.rlHelpNoPlane = null;
        target.flHelp = null;
        target.rlFindPlaneLayout = null;
        target.tvPercentage = null;

        // Detaching the listener drops the anonymous class's reference to the activity, so the
        // view no longer keeps it reachable.
        viewFlHelp.setOnClickListener(null);
        viewFlHelp = null;
    }
}
