/*
 * Wires a BottomButtonsAddFurniture view to the child views of its layout and to its click
 * handlers, and later undoes that wiring. The two-argument constructor looks up each child by
 * resource id under a source view and stores it in a field of the target. For clickable children
 * it also installs a debounced listener that calls one handler method on the target, and it keeps
 * the raw view in a matching ClickTarget field. unbind may run only once after construction: it
 * clears the target's fields, then uses the kept views to detach the listeners.
 */
package com.calvevik.artyhome.customcontrols;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Implements ButterKnife's Unbinder so the owner can hold this one object and release every bound
 * reference through a single unbind call.
 */
public class BottomButtonsAddFurniture_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and then treats that null as
     * the sign that the bindings were already cleared.
     */
    public BottomButtonsAddFurniture target;

    /**
     * These thirteen fields hold the views that received click listeners. They are separate from
     * the target's own fields, so unbind can still reach each view to remove its listener after
     * the target's fields are nulled.
     */
    public View fabMainClickTarget;
    public View fabAddFurnitureClickTarget;
    public View fabCaptureClickTarget;
    public View fabDetailsClickTarget;
    public View fabOpenedDetailsClickTarget;
    public View fabPlaceClickTarget;
    public View fabRoomOptionsClickTarget;
    public View ivBackClickTarget;
    public View tvSaveClickTarget;
    public View ivHelpClickTarget;
    public View tvNextClickTarget;
    public View btnGotitClickTarget;
    public View ivCloseClickTarget;

    /**
     * Uses the target itself as the root to search, which compiles only because
     * BottomButtonsAddFurniture is a View; its child views must already be present when this runs.
     */
    public BottomButtonsAddFurniture_ViewBinding(BottomButtonsAddFurniture target) {
        this(target, target);
    }

    /**
     * Lookups run in a fixed order and stop at the first failure. ButterKnife's findRequiredView
     * throws IllegalStateException when an id is absent under source, and castView throws when the
     * found view is not of the requested class. A layout change that drops or retypes any of these
     * ids therefore fails here instead of leaving a null field. The quoted description strings
     * serve only those error messages.
     */
    public BottomButtonsAddFurniture_ViewBinding(final BottomButtonsAddFurniture target, View source) {
        this.target = target;

        // Reused for every clickable child, so one local serves the lookup, the typed cast, the
        // ClickTarget field and the listener install.
        View view;
        // Children without a handler go through findRequiredViewAsType, which does the lookup and
        // the cast in one call.
        target.rlButtonsContainer = Utils.findRequiredViewAsType(source, R.id.rlButtonsContainer, "field 'rlButtonsContainer'", RelativeLayout.class);
        // Clickable children are first looked up untyped, so the same View reference can be both
        // cast into the target field and kept for removing the listener later.
        view = Utils.findRequiredView(source, R.id.fabMain, "field 'fabMain' and method 'onFabMainClicked'");
        target.fabMain = Utils.castView(view, R.id.fabMain, "field 'fabMain'", FloatingActionButton.class);
        // Stored before the listener is attached, so unbind holds the exact view whose listener it
        // must clear.
        fabMainClickTarget = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any view using it
        // until the main thread has run its pending work, so a rapid double tap calls
        // onFabMainClicked once. The anonymous class captures the final target parameter rather
        // than the field, so it keeps calling that object until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabMainClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fabAddFurniture, "field 'fabAddFurniture' and method 'onFabAddFurnitureClicked'");
        target.fabAddFurniture = Utils.castView(view, R.id.fabAddFurniture, "field 'fabAddFurniture'", FloatingActionButton.class);
        fabAddFurnitureClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabAddFurnitureClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fabCapture, "field 'fabCapture' and method 'onFabCaptureClicked'");
        target.fabCapture = Utils.castView(view, R.id.fabCapture, "field 'fabCapture'", FloatingActionButton.class);
        fabCaptureClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabCaptureClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fabDetails, "field 'fabDetails' and method 'onFabDetailsClicked'");
        target.fabDetails = Utils.castView(view, R.id.fabDetails, "field 'fabDetails'", FloatingActionButton.class);
        fabDetailsClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabDetailsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fabOpenedDetails, "field 'fabOpenedDetails' and method 'onFabOpenedDetailsClicked'");
        target.fabOpenedDetails = Utils.castView(view, R.id.fabOpenedDetails, "field 'fabOpenedDetails'", FloatingActionButton.class);
        fabOpenedDetailsClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabOpenedDetailsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fabPlace, "field 'fabPlace' and method 'onFabPlaceClicked'");
        target.fabPlace = Utils.castView(view, R.id.fabPlace, "field 'fabPlace'", FloatingActionButton.class);
        fabPlaceClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabPlaceClicked();
            }
        });
        // The balloons, popups and menu rows from here on are stored as typed fields only and
        // receive no listener from this binding.
        target.rlTopBaloon = Utils.findRequiredViewAsType(source, R.id.rlTopBaloon, "field 'rlTopBaloon'", RelativeLayout.class);
        target.rlBottomBaloon = Utils.findRequiredViewAsType(source, R.id.rlBottomBaloon, "field 'rlBottomBaloon'", RelativeLayout.class);
        target.tvBottomBaloon = Utils.findRequiredViewAsType(source, R.id.tvBottomBaloon, "field 'tvBottomBaloon'", TextView.class);
        target.tvTopBaloon = Utils.findRequiredViewAsType(source, R.id.tvTopBaloon, "field 'tvTopBaloon'", TextView.class);
        target.llDetailsPopup = Utils.findRequiredViewAsType(source, R.id.llDetailsPopup, "field 'llDetailsPopup'", LinearLayout.class);
        target.rlMainPopup = Utils.findRequiredViewAsType(source, R.id.rlMainPopup, "field 'rlMainPopup'", LinearLayout.class);
        target.llOptionsPopup = Utils.findRequiredViewAsType(source, R.id.llOptionsPopup, "field 'llOptionsPopup'", ScrollView.class);
        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rvInfo, "field 'rvInfo'", RippleView.class);
        target.rvChangeTextures = Utils.findRequiredViewAsType(source, R.id.rvChangeTextures, "field 'rvChangeTextures'", RippleView.class);
        target.tvChangeTextures = Utils.findRequiredViewAsType(source, R.id.tvChangeTextures, "field 'tvChangeTextures'", TextView.class);
        target.rvRemove = Utils.findRequiredViewAsType(source, R.id.rvRemoveWindow, "field 'rvRemove'", RippleView.class);
        target.rvRemoveFurniture = Utils.findRequiredViewAsType(source, R.id.rvRemove, "field 'rvRemoveFurniture'", RippleView.class);
        target.rvSimilar = Utils.findRequiredViewAsType(source, R.id.rvSimilar, "field 'rvSimilar'", RippleView.class);
        target.rvDuplicate = Utils.findRequiredViewAsType(source, R.id.rvDuplicate, "field 'rvDuplicate'", RippleView.class);
        target.rvMapRoom = Utils.findRequiredViewAsType(source, R.id.rvManipulationWithFurniture, "field 'rvMapRoom'", RippleView.class);
        target.rvAddFurniture = Utils.findRequiredViewAsType(source, R.id.rvFurniture, "field 'rvAddFurniture'", RippleView.class);
        target.rvLoadRoom = Utils.findRequiredViewAsType(source, R.id.rvLoadRoom, "field 'rvLoadRoom'", RippleView.class);
        target.rvUndo = Utils.findRequiredViewAsType(source, R.id.rvUndo, "field 'rvUndo'", RippleView.class);
        target.rvRestart = Utils.findRequiredViewAsType(source, R.id.rvRestart, "field 'rvRestart'", RippleView.class);
        view = Utils.findRequiredView(source, R.id.fabRoomOptions, "field 'fabRoomOptions' and method 'onFabRoomOptionsClicked'");
        target.fabRoomOptions = Utils.castView(view, R.id.fabRoomOptions, "field 'fabRoomOptions'", FloatingActionButton.class);
        fabRoomOptionsClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabRoomOptionsClicked();
            }
        });
        // fabMove is bound as a typed field only, unlike the other floating buttons, so this
        // binding gives it no click handler.
        target.fabMove = Utils.findRequiredViewAsType(source, R.id.fabMove, "field 'fabMove'", FloatingActionButton.class);
        target.rvAdjustWallHeight = Utils.findRequiredViewAsType(source, R.id.rvMapRoom, "field 'rvAdjustWallHeight'", RippleView.class);
        target.rv3dRoomView = Utils.findRequiredViewAsType(source, R.id.rv3dRoomView, "field 'rv3dRoomView'", RippleView.class);
        target.rvFurniture = Utils.findRequiredViewAsType(source, R.id.rvProblemWithSurfaceDetection, "field 'rvFurniture'", RippleView.class);
        target.rvAddWindowsAndDoors = Utils.findRequiredViewAsType(source, R.id.rvAdjustWallHeight, "field 'rvAddWindowsAndDoors'", RippleView.class);
        target.rvTutorials = Utils.findRequiredViewAsType(source, R.id.rvTutorials, "field 'rvTutorials'", RippleView.class);
        target.rvVirtualWalk = Utils.findRequiredViewAsType(source, R.id.rvVirtualWalk, "field 'rvVirtualWalk'", RippleView.class);
        target.rlJoystick = Utils.findRequiredViewAsType(source, R.id.rlJoystick, "field 'rlJoystick'", RelativeLayout.class);
        target.rlAnimatedTutorial = Utils.findRequiredViewAsType(source, R.id.rlAnimatedTutorial, "field 'rlAnimatedTutorial'", RelativeLayout.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onSaveRoomClicked'");
        target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
        tvSaveClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveRoomClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivHelp, "field 'ivHelp' and method 'onHelpClicked'");
        target.ivHelp = Utils.castView(view, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
        ivHelpClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onNextClicked'");
        target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
        tvNextClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });
        // The tutorial title and subtitle text views are field-only, like the menu rows above.
        target.tvLoadRoomTitle = Utils.findRequiredViewAsType(source, R.id.tvLoadRoomTitle, "field 'tvLoadRoomTitle'", TextView.class);
        target.tvTitleAnimation = Utils.findRequiredViewAsType(source, R.id.tvTitleAnimation, "field 'tvTitleAnimation'", TextView.class);
        target.tvSubtiteAnimation = Utils.findRequiredViewAsType(source, R.id.tvSubtitleAnimation, "field 'tvSubtiteAnimation'", TextView.class);
        // btnGotit and ivClose both route to onGotitClicked, so either view triggers the same
        // handler. Each still gets its own listener and its own ClickTarget field so both can be
        // detached.
        view = Utils.findRequiredView(source, R.id.btnGotit, "field 'btnGotit' and method 'onGotitClicked'");
        target.btnGotit = Utils.castView(view, R.id.btnGotit, "field 'btnGotit'", TextView.class);
        btnGotitClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGotitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onGotitClicked'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        ivCloseClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGotitClicked();
            }
        });
    }

    /**
     * A second call throws instead of silently doing nothing, because the first call leaves
     * this.target null.
     */
    @Override
    public void unbind() {
        BottomButtonsAddFurniture target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the null check fails on any later call; the rest of this
        // method works through the local copy.
        this.target = null;

        // Nulling every target field drops the target's references to its child views; after this,
        // target code that reads one of these fields sees null.
        target.rlButtonsContainer = null;
        target.fabMain = null;
        target.fabAddFurniture = null;
        target.fabCapture = null;
        target.fabDetails = null;
        target.fabOpenedDetails = null;
        target.fabPlace = null;
        target.rlTopBaloon = null;
        target.rlBottomBaloon = null;
        target.tvBottomBaloon = null;
        target.tvTopBaloon = null;
        target.llDetailsPopup = null;
        target.rlMainPopup = null;
        target.llOptionsPopup = null;
        target.rvInfo = null;
        target.rvChangeTextures = null;
        target.tvChangeTextures = null;
        target.rvRemove = null;
        target.rvRemoveFurniture = null;
        target.rvSimilar = null;
        target.rvDuplicate = null;
        target.rvMapRoom = null;
        target.rvAddFurniture = null;
        target.rvLoadRoom = null;
        target.rvUndo = null;
        target.rvRestart = null;
        target.fabRoomOptions = null;
        target.fabMove = null;
        target.rvAdjustWallHeight = null;
        target.rv3dRoomView = null;
        target.rvFurniture = null;
        target.rvAddWindowsAndDoors = null;
        target.rvTutorials = null;
        target.rvVirtualWalk = null;
        target.rlJoystick = null;
        target.rlAnimatedTutorial = null;
        target.animationView = null;
        target.ivBack = null;
        target.tvSave = null;
        target.ivHelp = null;
        target.tvNext = null;
        target.tvLoadRoomTitle = null;
        target.tvTitleAnimation = null;
        target.tvSubtiteAnimation = null;
        target.btnGotit = null;
        target.ivClose = null;

        // Each listener is removed from its kept view so later clicks no longer reach handlers on
        // the target through the captured reference, and the kept view is then released.
        fabMainClickTarget.setOnClickListener(null);
        fabMainClickTarget = null;
        fabAddFurnitureClickTarget.setOnClickListener(null);
        fabAddFurnitureClickTarget = null;
        fabCaptureClickTarget.setOnClickListener(null);
        fabCaptureClickTarget = null;
        fabDetailsClickTarget.setOnClickListener(null);
        fabDetailsClickTarget = null;
        fabOpenedDetailsClickTarget.setOnClickListener(null);
        fabOpenedDetailsClickTarget = null;
        fabPlaceClickTarget.setOnClickListener(null);
        fabPlaceClickTarget = null;
        fabRoomOptionsClickTarget.setOnClickListener(null);
        fabRoomOptionsClickTarget = null;
        ivBackClickTarget.setOnClickListener(null);
        ivBackClickTarget = null;
        tvSaveClickTarget.setOnClickListener(null);
        tvSaveClickTarget = null;
        ivHelpClickTarget.setOnClickListener(null);
        ivHelpClickTarget = null;
        tvNextClickTarget.setOnClickListener(null);
        tvNextClickTarget = null;
        btnGotitClickTarget.setOnClickListener(null);
        btnGotitClickTarget = null;
        ivCloseClickTarget.setOnClickListener(null);
        ivCloseClickTarget = null;
    }
}
