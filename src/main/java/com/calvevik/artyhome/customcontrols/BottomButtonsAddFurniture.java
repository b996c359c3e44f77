/*
 * A RelativeLayout that inflates a bar of floating buttons, ripple menus, two hint balloons and a
 * Lottie tutorial overlay, and switches between screen states by growing chosen buttons in and
 * shrinking the rest out. Each state method pulses one set of views to full scale and hides
 * another set until it is GONE; views named in neither list keep whatever state they had. Taps are
 * handled here first (balloons hidden, popups collapsed, events logged through AppUtils) and then
 * forwarded to three collaborators: furnitureListener for scene actions, and detailsPopupListener
 * and mainPopupListener for popup content. Holding the move button drives a Handler loop that
 * keeps calling onJoystickMove until the finger lifts.
 */
package com.calvevik.artyhome.customcontrols;

import app.ui.animation.AnimatorEndListener;
import app.ui.animation.EmptyBottomButtonsListener;
import app.ui.animation.FadeOutDelayedListener;
import app.ui.animation.HideOnEndFurnitureListener;
import app.zalvitra.BottomBarView;
import app.zalvitra.EditMode;
import app.zalvitra.FurnitureButtonsView;
import app.similar.PlacementMode;
import app.tutorial.placement.PlacementError;
import ext.graphics.display.metrics.DensityUtils;
import common.util.AppUtils;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomButtonsAddFurniture extends RelativeLayout {

    /**
     * Delay from ACTION_DOWN on fabMove to the first onJoystickMove call, in milliseconds.
     */
    private static final long LONG_PRESS_MS = 10;
    /**
     * Interval between repeated onJoystickMove calls while fabMove stays held; at 10 ms, a
     * one-second hold gives on the order of 100 calls.
     */
    private static final long MOVE_PERIOD_MS = 10;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.ivHelp)
    public ImageView ivHelp;

    @BindView(R.id.rlJoystick)
    public RelativeLayout rlJoystick;

    @BindView(R.id.fabCapture)
    public FloatingActionButton fabCapture;

    @BindView(R.id.tvSave)
    public TextView tvSave;

    @BindView(R.id.tvLoadRoomTitle)
    public TextView tvLoadRoomTitle;

    @BindView(R.id.tvNext)
    public TextView tvNext;

    @BindView(R.id.fabPlace)
    public FloatingActionButton fabPlace;

    @BindView(R.id.fabDetails)
    public FloatingActionButton fabDetails;

    @BindView(R.id.fabOpenedDetails)
    public FloatingActionButton fabOpenedDetails;

    @BindView(R.id.fabMain)
    public FloatingActionButton fabMain;

    @BindView(R.id.rvUndo)
    public RippleView rvUndo;

    @BindView(R.id.rvRemoveWindow)
    public RippleView rvRemove;

    @BindView(R.id.fabAddFurniture)
    public FloatingActionButton fabAddFurniture;

    @BindView(R.id.rvRestart)
    public RippleView rvRestart;

    @BindView(R.id.fabMove)
    public FloatingActionButton fabMove;

    @BindView(R.id.llOptionsPopup)
    public ScrollView llOptionsPopup;

    @BindView(R.id.llDetailsPopup)
    public LinearLayout llDetailsPopup;

    @BindView(R.id.rlMainPopup)
    public LinearLayout rlMainPopup;

    @BindView(R.id.fabRoomOptions)
    public FloatingActionButton fabRoomOptions;

    @BindView(R.id.rvInfo)
    public RippleView rvInfo;

    @BindView(R.id.rvChangeTextures)
    public RippleView rvChangeTextures;

    @BindView(R.id.rvSimilar)
    public RippleView rvSimilar;

    @BindView(R.id.rvDuplicate)
    public RippleView rvDuplicate;

    @BindView(R.id.rvFurniture)
    public RippleView rvAddFurniture;

    @BindView(R.id.rvMapRoom)
    public RippleView rvAdjustWallHeight;

    @BindView(R.id.rvLoadRoom)
    public RippleView rvLoadRoom;

    @BindView(R.id.rvVirtualWalk)
    public RippleView rvVirtualWalk;

    @BindView(R.id.rvRemove)
    public RippleView rvRemoveFurniture;

    @BindView(R.id.rv3dRoomView)
    public RippleView rv3dRoomView;

    @BindView(R.id.rvAdjustWallHeight)
    public RippleView rvAddWindowsAndDoors;

    @BindView(R.id.rvProblemWithSurfaceDetection)
    public RippleView rvFurniture;

    @BindView(R.id.rvManipulationWithFurniture)
    public RippleView rvMapRoom;

    @BindView(R.id.tvChangeTextures)
    public TextView tvChangeTextures;

    @BindView(R.id.rvTutorials)
    public RippleView rvTutorials;

    @BindView(R.id.rlTopBaloon)
    public RelativeLayout rlTopBaloon;
    @BindView(R.id.tvTopBaloon)
    public TextView tvTopBaloon;

    @BindView(R.id.rlBottomBaloon)
    public RelativeLayout rlBottomBaloon;
    @BindView(R.id.tvBottomBaloon)
    public TextView tvBottomBaloon;

    @BindView(R.id.rlButtonsContainer)
    public RelativeLayout rlButtonsContainer;


    @BindView(R.id.rlAnimatedTutorial)
    public RelativeLayout rlAnimatedTutorial;
    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;
    @BindView(R.id.tvTitleAnimation)
    public TextView tvTitleAnimation;
    @BindView(R.id.ivClose)
    public ImageView ivClose;
    @BindView(R.id.tvSubtitleAnimation)
    public TextView tvSubtiteAnimation;
    @BindView(R.id.btnGotit)
    public TextView btnGotit;


    /**
     * Receives the details popup actions. It has no default, so it must be set before any details
     * ripple (info, textures, similar, duplicate, remove) or fabDetails is tapped, or the handler
     * dereferences null.
     */
    public FurnitureButtonsView detailsPopupListener;
    /**
     * Receives the main popup actions (add furniture, map room, load room). Like
     * detailsPopupListener it starts null and must be set before those ripples fire.
     */
    public BottomBarView mainPopupListener;
    /**
     * One-shot hint flags, one for each hint. Each flag is cleared the first time its hint shows,
     * so that hint appears once per view instance unless a caller sets the flag back to true.
     */
    public boolean firstOptionsHint = true;
    public boolean firstDetailsHint = true;
    public boolean firstPlaceHint = true;
    public boolean firstFloorScanHint = true;

    /**
     * Shared by the fabMove touch listener and scheduleMoveUpdate. removeCallbacks only cancels
     * posts made through the same Handler, so moveRunnable must always be posted here. The
     * no-argument constructor ties it to the Looper of the thread that builds the view.
     */
    public Handler handler = new Handler();
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on fabMove; moveRunnable checks it
     * to decide whether to post itself again.
     */
    public boolean isMoveHeld = false;

    /**
     * Last name passed to Lottie, without the .json suffix and with _landscape added when shown in
     * landscape; onConfigurationChanged replays it.
     */
    public String animationName;

    /**
     * Starts as an EmptyBottomButtonsListener, so taps that arrive before a host listener is set
     * go to that object instead of a null reference.
     */
    public FurnitureActionListener furnitureListener = new EmptyBottomButtonsListener();

    /**
     * Every constructor calls setupViews after super. Java runs the field initializers (handler,
     * furnitureListener, moveRunnable) before that call, so they are ready when setupViews wires
     * the touch listener.
     */
    public BottomButtonsAddFurniture(Context context) {
        super(context);
        setupViews();
    }

    public BottomButtonsAddFurniture(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public BottomButtonsAddFurniture(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    public BottomButtonsAddFurniture(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews();
    }

    /**
     * Rotates fabMain back to 0, the value onFabMainClicked reads as closed, and shrinks the
     * popup. The popup is set GONE only when the shrink ends, so it keeps its layout space while
     * shrinking.
     */
    public void collapseMainPopup() {
        fabMain.animate().rotation(0);
        rlMainPopup.animate().scaleX(0f).scaleY(0f).setListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                rlMainPopup.setVisibility(GONE);
            }
        });
    }

    /**
     * Clearing the tag marks the room options popup as closed for onFabRoomOptionsClicked, and the
     * icon goes back to the map room image.
     */
    public void collapseRoomOptions() {
        fabRoomOptions.setTag("");
        fabRoomOptions.setImageResource(R.drawable.ic_map_room);
        llOptionsPopup.animate().scaleX(0).scaleY(0).setListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                llOptionsPopup.setVisibility(GONE);
            }
        });
    }

    public void collapseDetailsPopup() {
        llDetailsPopup.animate().scaleX(0).scaleY(0).setListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                llDetailsPopup.setVisibility(GONE);
            }
        });
    }

    /**
     * setListener(null) matters here. view.animate() returns the same animator each time and keeps
     * its last listener, so without this call the GONE listener left by collapseDetailsPopup would
     * fire when this grow animation ends and hide the popup again.
     */
    public final void animateDetailsPopup() {
        llDetailsPopup.setVisibility(VISIBLE);
        llDetailsPopup.animate().scaleY(1f).scaleX(1f).setListener(null);
    }

    /**
     * Uses the same pattern as animateDetailsPopup: make the popup visible, grow it to full scale,
     * and clear the collapse listener so the popup is not set GONE at the end.
     */
    public final void expandMainPopup() {
        rlMainPopup.setVisibility(VISIBLE);
        rlMainPopup.animate().scaleY(1f).scaleX(1f).setListener(null);
    }

    public void setBottomButtonsAddFurnitureListener(FurnitureActionListener listener) {
        furnitureListener = listener;
    }

    public void setDetailsPopupListener(FurnitureButtonsView popupListener) {
        detailsPopupListener = popupListener;
    }

    public void setMainPopupListener(BottomBarView popupListener) {
        mainPopupListener = popupListener;

    }

    public final void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.bottom_buttons_add_furniture, this, true);
        ButterKnife.bind(root);

        // Each details ripple hides balloons, updates the details popup through
        // detailsPopupListener, collapses the popup and logs its button name under one shared
        // event key.
        rvInfo.setOnRippleCompleteListener(rippleView -> {
            hideBalloons();

            detailsPopupListener.showCancelButton();
            collapseDetailsPopup();

            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "FurnitureInfo", "buttonClicked");

        });

        rvChangeTextures.setOnRippleCompleteListener(rippleView -> {
            hideBalloons();

            detailsPopupListener.hideAddButton();
            collapseDetailsPopup();

            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "FurnitureChangeTextures", "buttonClicked");

        });

        rvSimilar.setOnRippleCompleteListener(rippleView -> {
            hideBalloons();

            detailsPopupListener.hideCancelButton();
            collapseDetailsPopup();

            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "FurnitureSimilar", "buttonClicked");

        });

        // Unlike the other details ripples, this one collapses the popup before calling
        // showAddButton.
        rvDuplicate.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                hideBalloons();

                collapseDetailsPopup();
                detailsPopupListener.showAddButton();

                AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "FurnitureDuplicate", "buttonClicked");

            }
        });

        // Hides the bottom bar, then resets to the default layout; showDefaultButtons already
        // collapses every popup and hides the tutorial overlay.
        rvAddFurniture.setOnRippleCompleteListener(rippleView -> {
            hideBalloons();

            mainPopupListener.hideBottomBar();

            showDefaultButtons();
            collapseMainPopup();

            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "AddFurniture", "buttonClicked");

        });

        // The create room tutorial plays only when AppUtils.checkFirstUse returns true for
        // MAP_ROOM; the bottom bar is reset either way.
        rvMapRoom.setOnRippleCompleteListener(rippleView -> {
            hideBalloons();

            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "MapRoom", "buttonClicked");

            mainPopupListener.resetBottomBar();

            if (AppUtils.checkFirstUse(EditMode.MAP_ROOM)) {
                showAnimatedTutorial("create_room_tutorial");
            }

            collapseMainPopup();
        });

        rvLoadRoom.setOnRippleCompleteListener(rippleView -> {
            hideBalloons();

            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "LoadRoom", "buttonClicked");

            mainPopupListener.showBottomBar();
            collapseMainPopup();
        });

        // Undo and restart only hide balloons and forward to furnitureListener; they leave popups
        // and buttons as they are.
        rvUndo.setOnRippleCompleteListener(rippleView -> {
            hideBalloons();
            furnitureListener.onUndo();
        });

        rvRestart.setOnRippleCompleteListener(rippleView -> {
            hideBalloons();
            furnitureListener.onRestart();
        });

        // Collapses all three popups before forwarding the virtual walk to furnitureListener.
        rvVirtualWalk.setOnRippleCompleteListener(rippleView -> {
            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "VirtualWalk", "buttonClicked");

            hideBalloons();
            collapseDetailsPopup();
            collapseRoomOptions();
            collapseMainPopup();
            furnitureListener.onVirtualWalk();
        });

        // rvRemove and rvRemoveFurniture run the same steps: show the save button through
        // detailsPopupListener, then collapse room options and details.
        rvRemove.setOnRippleCompleteListener(rippleView -> {
            hideBalloons();
            detailsPopupListener.showSaveButton();
            collapseRoomOptions();
            collapseDetailsPopup();
        });


        rvRemoveFurniture.setOnRippleCompleteListener(rippleView -> {
            hideBalloons();
            detailsPopupListener.showSaveButton();
            collapseRoomOptions();
            collapseDetailsPopup();
        });


        // Forwards to furnitureListener before collapsing room options; the checkFirstUse result
        // is not used to branch in this handler.
        rvAdjustWallHeight.setOnRippleCompleteListener(rippleView -> {
            hideBalloons();

            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "AdjustWallHeight", "buttonClicked");
            AppUtils.checkFirstUse(EditMode.ADJUST_WALLS_HEIGHT);

            furnitureListener.onAdjustWallHeight();
            collapseRoomOptions();
        });

        // The remaining room option ripples share one pattern: log, hide balloons, collapse the
        // room options popup, then forward to furnitureListener.
        rv3dRoomView.setOnRippleCompleteListener(rippleView -> {

            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "3DRoomView", "buttonClicked");
            hideBalloons();
            collapseRoomOptions();
            furnitureListener.on3dRoomView();
        });

        rvFurniture.setOnRippleCompleteListener(rippleView -> {

            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "AddFurnitureROom", "buttonClicked");
            hideBalloons();
            collapseRoomOptions();
            furnitureListener.onAddFurnitureRoom();
        });


        rvAddWindowsAndDoors.setOnRippleCompleteListener(rippleView -> {
            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "AddWindowsAndDoors", "buttonClicked");

            hideBalloons();
            collapseRoomOptions();
            furnitureListener.onAddWindowsAndDoors();

        });

        rvTutorials.setOnRippleCompleteListener(rippleView -> {

            AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "Tutorials", "buttonClicked");
            hideBalloons();
            collapseRoomOptions();

            furnitureListener.onTutorials();
        });

        // Keeps sending joystick updates while the move button is held down
        fabMove.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN starts the repeat loop after LONG_PRESS_MS. UP or CANCEL clears the
                // flag and removes any pending tick; clearing the flag also stops a tick that is
                // already running from posting itself again.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isMoveHeld = true;
                    Log.d("Alex Sample", "action down");
                    handler.postDelayed(moveRunnable, LONG_PRESS_MS);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.d("Alex Sample", "action cancel");
                    isMoveHeld = false;
                    handler.removeCallbacks(moveRunnable);
                }

                // Returning false leaves the event unconsumed, so the button still gets its normal
                // press and click handling.
                return false;
            }
        });

        //=========================================================
        // Show the initial state
        //=========================================================
        showInitialState();

        // Hide the buttons and collapse the popups
        showDefaultButtons();
    }

    /**
     * One tick of the hold-to-move loop: report a (0, 0) joystick move, then post itself again
     * after MOVE_PERIOD_MS while isMoveHeld is true. For example, a press at t=0 gives a first
     * call near t=10 ms and then roughly one every 10 ms until the finger lifts.
     */
    public Runnable moveRunnable = () -> {
        furnitureListener.onJoystickMove(0, 0);

        if (isMoveHeld) {
            scheduleMoveUpdate();
        }

    };

    @OnClick(R.id.fabAddFurniture)
    public void onFabAddFurnitureClicked() {
        hideBalloons();
        furnitureListener.onAddFurniture(fabAddFurniture);
    }

    /**
     * Switches to the opened details button, then installs a DetailsRippleListener on the popup.
     * The this passed as the constructor argument is evaluated in this method, so it is this view,
     * stored as outer.
     */
    @OnClick(R.id.fabDetails)
    public void onFabDetailsClicked() {
        hideBalloons();
        showFabDetailsOpenedState();

        detailsPopupListener.setButtonsListener(new DetailsRippleListener(this) {
            // Repeats the rvChangeTextures ripple steps for when the popup reports the click
            // through this listener.
            public void onChangeTexturesClicked(View rippleView) {
                hideBalloons();

                detailsPopupListener.hideAddButton();

                collapseDetailsPopup();

                AppUtils.logEvent(getContext(), "ButtonNameIxriZo", "FurnitureChangeTextures", "buttonClicked");
            }
        });
    }

    @OnClick(R.id.fabPlace)
    public void onFabPlaceClicked() {
        hideBalloons();
        furnitureListener.onPlace(fabPlace);
    }

    /**
     * Closing the details popup returns to the plain fabDetails state, which shows the tap for
     * options hint on its first call.
     */
    @OnClick(R.id.fabOpenedDetails)
    public void onFabOpenedDetailsClicked() {
        hideBalloons();
        collapseDetailsPopup();
        showFabDetailsState();
    }

    @OnClick(R.id.fabCapture)
    public void onFabCaptureClicked() {
        hideBalloons();
        furnitureListener.onCapture(fabCapture);
    }

    @OnClick(R.id.tvSave)
    public void onSaveRoomClicked() {
        hideBalloons();
        furnitureListener.onSaveRoom();
    }

    @OnClick(R.id.ivHelp)
    public void onHelpClicked() {
        hideBalloons();

        // Maps the host's help state to an action: 0 opens furniture options, 1 the room tutorial,
        // 3 the windows tutorial, and 4 the bring the bar balloon. 2 and any other value do
        // nothing beyond hiding balloons.
        switch (furnitureListener.getHelpState()) {
            case 0:
                furnitureListener.onHelpOption(PlacementMode.TYPE_FURNITURE_OPTIONS);
                break;
            case 1:
                showAnimatedTutorial("create_room_tutorial");
                break;
            case 2:
                break;
            case 3:
                showAnimatedTutorial("windows_tutorial");
                break;
            case 4:
                showTopBaloon(getContext().getString(R.string.bring_the_bar));
                break;
        }
    }

    @OnClick(R.id.tvNext)
    public void onNextClicked() {
        hideBalloons();
        furnitureListener.onNext();
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked() {
        hideBalloons();
        furnitureListener.onBackClicked();
    }

    @OnClick(R.id.fabMain)
    public void onFabMainClicked() {
        hideBalloons();

        // The current rotation decides the toggle: exactly 0 counts as closed and anything else as
        // open. A tap while the rotate animation is midway (say at -20) therefore takes the
        // closing branch.
        float rotation = fabMain.getRotation();

        if (rotation == 0f) {

            // -45 marks the main popup as open; opening it collapses the other two popups, so only
            // one popup is open at a time.
            fabMain.animate().rotation(-45f);
            expandMainPopup();

            // Collapse room options popup
            collapseRoomOptions();

            // Collapse details popup
            collapseDetailsPopup();
        } else {
            fabMain.animate().rotation(0f);
            collapseMainPopup();
        }
    }

    @OnClick(R.id.fabRoomOptions)
    public void onFabRoomOptionsClicked() {
        hideBalloons();

        // The tag tracks the popup: null or empty means closed, and any other value (set to closed
        // below when opening) means open. collapseRoomOptions puts the empty tag back.
        if (fabRoomOptions.getTag() != null && !fabRoomOptions.getTag().equals("")) {

            collapseRoomOptions();

        } else {
            // Change arrow image to close image
            fabRoomOptions.setImageResource(R.drawable.ic_close_white_floating);
            fabRoomOptions.setTag("closed");

            llOptionsPopup.setVisibility(VISIBLE);
            llOptionsPopup.animate().scaleY(1f).scaleX(1f).setListener(null);

            // Collapse main popup
            collapseMainPopup();

            // Collapse details popup
            collapseDetailsPopup();

        }
    }

    //==========================================================
    // All button states
    //==========================================================

    public void setPlaceFurnitureState(boolean showHints) {
        // State methods follow one pattern: pulseViews brings the listed views to full size, and
        // hideViews shrinks the rest and sets them GONE. Views left out of both lists, such as
        // fabMove, keep their current state.
        pulseViews(fabPlace, ivBack, ivHelp);
        hideViews(fabAddFurniture,
                fabCapture,
                fabDetails,
                fabOpenedDetails,
                fabMain,
                rvUndo,
                rvRestart,
                fabRoomOptions,
                rvRemove,
                rlJoystick,
                tvSave,
                tvLoadRoomTitle,
                tvNext);

        // The hint runs only when showHints is true and it has not run before. The flag is cleared
        // at once, so a second call during the delays does not queue the balloons twice. The top
        // balloon (at 700 ms) starts fading 4500 ms after it appears, while the bottom one (at
        // 1500 ms) stays until hidden.
        if (firstPlaceHint && showHints) {
            firstPlaceHint = false;

            String message = getContext().getString(R.string.move_phone_to_find_spot);
            tvTopBaloon.setText(message);

            // Show the balloon after a short delay
            new Handler().postDelayed(() -> showBalloon(rlTopBaloon, false), 700);

            String message2 = getContext().getString(R.string.tap_to_add_place);
            tvBottomBaloon.setText(message2);

            // Show the balloon after a short delay
            new Handler().postDelayed(() -> showBalloon(rlBottomBaloon, true), 1500);
        }
    }

    /**
     * Shrinks every button, including ivBack and ivHelp, collapses all popups and hides the
     * tutorial overlay. The back icon is reset to the white image first.
     */
    public void showDefaultButtons() {
        ivBack.setImageResource(R.drawable.ic_back_white);
        hideViews(fabCapture,
                fabAddFurniture,
                fabOpenedDetails,
                fabPlace,
                fabDetails,
                fabMain,
                rvUndo,
                rvRestart,
                fabRoomOptions,
                rvRemove,
                rlJoystick,
                ivBack,
                tvSave,
                ivHelp,
                tvLoadRoomTitle,
                tvNext);

        // Collapse expanded popups
        collapseRoomOptions();
        collapseMainPopup();
        collapseDetailsPopup();

        hideAnimatedTutorial();
    }

    /**
     * In setupViews this runs just before showDefaultButtons. The later shrink animations replace
     * the grow animations on the same views and their listeners, so the view starts with these
     * buttons collapsed as well.
     */
    public void showInitialState() {
        pulseViews(rlJoystick, fabCapture, ivBack);
        hideViews(fabOpenedDetails,
                fabPlace,
                fabDetails,
                fabMain,
                rvUndo,
                rvRestart,
                fabRoomOptions,
                rvRemove,
                fabAddFurniture,
                tvSave,
                tvLoadRoomTitle,
                tvNext,
                ivHelp
        );
    }

    /**
     * Hides everything except fabMain. After 400 ms it shows the success balloon on the first call
     * only, and it opens the main popup on every call.
     */
    public void showFloorScannedMessage() {
        pulseViews(fabMain);
        hideViews(fabAddFurniture,
                fabCapture,
                fabDetails,
                fabOpenedDetails,
                fabPlace,
                rvUndo,
                rvRestart,
                fabRoomOptions,
                rvRemove,
                rlJoystick,
                ivBack,
                tvSave,
                ivHelp,
                tvLoadRoomTitle,
                tvNext);

        new Handler().postDelayed(() -> {

            if (firstFloorScanHint) {
                firstFloorScanHint = false;

                String message = getContext().getResources().getString(R.string.you_scanned_floor_succesfully);
                tvTopBaloon.setText(message);

                // Show top baloon with the success message
                rlTopBaloon.setVisibility(View.VISIBLE);
                // The balloon starts transparent and is brought in front of its siblings; the GONE
                // then VISIBLE pair forces a visibility change even when the balloon was already
                // visible.
                rlTopBaloon.setAlpha(0f);
                rlTopBaloon.bringToFront();
                rlTopBaloon.setVisibility(View.GONE);
                rlTopBaloon.setVisibility(View.VISIBLE);

                rlTopBaloon
                        .animate()
                        .alpha(1.0f)
                        .setListener(new FadeOutDelayedListener(this, rlTopBaloon, 4000));
            }

            // Sets fabMain to -45, which onFabMainClicked reads as open, so the next tap on it
            // collapses the popup.
            fabMain.animate().rotation(-45f);
            expandMainPopup();

        }, 400);
    }

    public void showFabDetailsOpenedState() {
        pulseViews(fabOpenedDetails);
        hideViews(fabAddFurniture,
                fabCapture,
                fabPlace,
                fabDetails,
                fabMain,
                rvUndo,
                rvRestart,
                fabRoomOptions,
                rvRemove,
                rlJoystick,
                ivBack,
                tvSave,
                ivHelp,
                tvLoadRoomTitle,
                tvNext);
    }

    public void showFabDetailsState() {
        // The first call shows the persistent tap for options balloon; later calls skip it.
        if (firstDetailsHint) {
            String message = getContext().getString(R.string.tap_for_options);
            showBottomBaloon(message);
            firstDetailsHint = false;
        }

        pulseViews(fabDetails);
        hideViews(fabAddFurniture,
                fabCapture,
                fabPlace,
                fabOpenedDetails,
                fabMain,
                rvUndo,
                rvRestart,
                fabRoomOptions,
                rvRemove,
                rlJoystick,
                ivBack,
                ivHelp,
                tvSave,
                tvLoadRoomTitle,
                tvNext);
    }

    public void showRoomOptionsState() {
        // Uses the same tap for options text as showFabDetailsState but has its own flag, so each
        // state can show the hint once.
        if (firstOptionsHint) {
            String message = getContext().getString(R.string.tap_for_options);
            showBottomBaloon(message);
            firstOptionsHint = false;
        }

        // This state keeps fabCapture, ivBack and tvSave next to the room options button and hides
        // ivHelp.
        pulseViews(fabRoomOptions, fabCapture, ivBack, tvSave);
        ivBack.setImageResource(R.drawable.ic_back_white);
        hideViews(fabAddFurniture,
                fabOpenedDetails,
                fabPlace,
                fabDetails,
                fabMain,
                rvUndo,
                rvRestart,
                rvRemove,
                rlJoystick,
                ivHelp,
                tvLoadRoomTitle,
                tvNext);
    }

    public void showUpperWindowEdgeHint() {
        String text = getContext().getString(R.string.tap_upper_window_egde);
        showBottomBaloon(text);
    }

    public void showUpperDoorEdgeHint() {
        String text = getContext().getString(R.string.tap_to_mark_upper_door_edge);
        showBottomBaloon(text);
    }

    /**
     * Chooses the door or the window edge text. The balloon is the persistent bottom one, so it
     * stays until hideBalloons or resetBalloons.
     */
    public void showDoorOrWindowHint(boolean isWindow) {

        Log.d("Alex Sample", "show bottom baloon");
        String message = "";
        if (!isWindow) {
            message = getContext().getString(R.string.tap_to_mark_door_edge);
        } else {
            message = getContext().getString(R.string.tap_to_mark_window_edge);
        }

        showBottomBaloon(message);
    }

    /**
     * Only ivBack remains, with the black back icon. showTutorialState uses the same icon, while
     * showDefaultButtons, showRoomOptionsState and showBringBarState set the white one; other
     * states leave the current icon.
     */
    public void showBackButtonState() {
        pulseViews(ivBack);
        ivBack.setImageResource(R.drawable.ic_back_new_black);
        hideViews(fabAddFurniture,
                fabOpenedDetails,
                fabDetails,
                fabMain,
                rvUndo,
                rvRestart,
                rvRemove,
                rlJoystick,
                ivHelp,
                fabRoomOptions,
                fabCapture,
                tvSave,
                tvLoadRoomTitle,
                tvNext,
                fabPlace);
    }

    /**
     * Plays the windows tutorial only when checkFirstUse returns true for ADD_WINDOWS_AND_DOORS.
     */
    public void showWindowsTutorialIfNeeded() {
        if (AppUtils.checkFirstUse(EditMode.ADD_WINDOWS_AND_DOORS)) {
            showAnimatedTutorial("windows_tutorial");
        }
    }

    /**
     * Shows the same bring the bar text that help state 4 shows; as a top balloon, it fades out
     * after its delay.
     */
    public void showBringBarState() {
        String message = getContext().getString(R.string.bring_the_bar);
        showTopBaloon(message);

        ivBack.setImageResource(R.drawable.ic_back_white);
        pulseViews(ivBack, fabPlace, ivHelp);
        hideViews(fabAddFurniture,
                fabOpenedDetails,
                fabDetails,
                fabMain,
                rvUndo,
                rvRestart,
                rvRemove,
                rlJoystick,
                fabRoomOptions,
                fabCapture,
                tvSave,
                tvLoadRoomTitle,
                tvNext);
    }

    public void showTutorialState() {
        pulseViews(ivBack, tvLoadRoomTitle, tvNext);

        ivBack.setImageResource(R.drawable.ic_back_new_black);
        hideViews(fabAddFurniture,
                fabOpenedDetails,
                fabPlace,
                fabDetails,
                fabMain,
                rvUndo,
                rvRestart,
                rvRemove,
                rlJoystick,
                ivHelp,
                fabRoomOptions,
                fabCapture,
                tvSave);
    }

    public void showCaptureState() {
        pulseViews(fabCapture, fabAddFurniture, ivBack, ivHelp);
        hideViews(fabOpenedDetails,
                fabPlace,
                fabDetails,
                fabMain,
                rvUndo,
                rvRestart,
                fabRoomOptions,
                rvRemove,
                rlJoystick,
                tvSave,
                tvLoadRoomTitle,
                tvNext);
    }

    /**
     * Only grows rvRemove; every other view keeps its current visibility and scale.
     */
    public void showRemoveButtonOnly() {
        pulseViews(rvRemove);
    }

    public void showPlaceState() {
        pulseViews(fabPlace, rvUndo, rvRestart, ivBack, ivHelp);
        hideViews(fabAddFurniture,
                fabCapture,
                fabOpenedDetails,
                fabDetails,
                fabMain,
                fabRoomOptions,
                rvRemove,
                rlJoystick,
                tvSave,
                tvLoadRoomTitle,
                tvNext);
    }

    /**
     * Only hides the balloons; buttons and popups are left unchanged.
     */
    public void resetToMainState() {
        hideBalloons();
    }

    /**
     * Hides both balloons at once with no fade, collapses all popups and shrinks every button
     * except ivBack, which is grown.
     */
    public void resetBalloons() {
        rlTopBaloon.setVisibility(View.GONE);
        rlBottomBaloon.setVisibility(View.GONE);

        collapseDetailsPopup();
        collapseRoomOptions();
        collapseMainPopup();

        hideViews(fabAddFurniture,
                fabOpenedDetails,
                fabDetails,
                fabMain,
                rvUndo,
                rvRestart,
                rvRemove,
                rlJoystick,
                fabRoomOptions,
                fabCapture,
                tvSave,
                tvLoadRoomTitle,
                tvNext,
                fabPlace,
                ivHelp);

        pulseViews(ivBack);
    }

    /**
     * Works in two steps: the int code becomes a PlacementError, then the error picks a string.
     * Codes 1 to 6 map to specific errors; any other code stays NONE and shows the generic
     * message. For example, 2 maps to CANT_PLACE_FURNITURE_COLLIDED and shows
     * notification_cant_place_furniture_2 in the top balloon, which fades out on its own.
     */
    public void showPlacementError(int error) {

        PlacementError placementError = PlacementError.NONE;

        switch (error) {
            case 1:
                placementError = PlacementError.CANT_PLACE_FURNITURE_NOT_ENOUGH_PLANE_SCANNED;
                break;
            case 2:
                placementError = PlacementError.CANT_PLACE_FURNITURE_COLLIDED;
                break;
            case 3:
                placementError = PlacementError.CANT_PLACE_POINT;
                break;
            case 4:
                placementError = PlacementError.UNDO_DISABLED;
                break;
            case 5:
                placementError = PlacementError.CANT_WALK_ANY_FURTHER;
                break;
            case 6:
                placementError = PlacementError.ROOM_TOO_SMALL;
                break;
        }

        String message = "";

        switch (placementError) {
            case CANT_PLACE_FURNITURE_COLLIDED:
                message = getContext().getString(R.string.notification_cant_place_furniture_2);
                break;
            case CANT_PLACE_POINT:
                message = getContext().getString(R.string.notification_cant_place_furniture3);
                break;
            case UNDO_DISABLED:
                message = getContext().getString(R.string.notification_undo_disabled);
                break;
            case CANT_WALK_ANY_FURTHER:
                message = getContext().getString(R.string.notification_cant_go_further);
                break;
            case ROOM_TOO_SMALL:
                message = getContext().getString(R.string.notification_room_too_small);
                break;
            case CANT_PLACE_FURNITURE_NOT_ENOUGH_PLANE_SCANNED:
                message = getContext().getString(R.string.notification_cant_place_furniture1);
                break;
            case NONE:

                message = getContext().getString(R.string.notification_something_went_wrong);
                break;
        }

        showTopBaloon(message);
    }

    //==========================================================
    // Balloon drawings
    //==========================================================
    public final void showTopBaloon(String message) {
        // Top balloons are shown as non-persistent, and bottom balloons below as persistent.
        tvTopBaloon.setText(message);
        showBalloon(rlTopBaloon, false);
    }

    public final void showBottomBaloon(String message) {
        tvBottomBaloon.setText(message);
        showBalloon(rlBottomBaloon, true);
    }

    /**
     * Fades the balloon in from alpha 0 in front of its siblings. For a non-persistent balloon,
     * the end listener posts a fade-out 4500 ms later. The this passed to
     * HideOnEndFurnitureListener there is the anonymous AnimatorEndListener, not this view,
     * because the lambda sits inside that anonymous class.
     */
    public final void showBalloon(View view, boolean isPersistent) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.bringToFront();
        view.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);

        view
                .animate()
                .alpha(1.0f)
                .setListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Persistent balloons get no fade-out and stay until hideBalloons or
                        // resetBalloons sets them GONE.
                        if (!isPersistent) {
                            new Handler()
                                    .postDelayed(() -> view
                                                    .animate()
                                                    .alpha(0f)
                                                    .setListener(new HideOnEndFurnitureListener(this, view)),
                                            4500);
                        }
                    }
                });
    }

    /**
     * Sets both balloons GONE immediately. It does not cancel a fade-out already posted by
     * showBalloon, which still runs later on the hidden view.
     */
    public final void hideBalloons() {
        rlTopBaloon.setVisibility(View.GONE);
        rlBottomBaloon.setVisibility(View.GONE);
    }

    //=========================================================================
    // Special balloon and button animations
    //=========================================================================
    public final void pulseViews(View... views) {
        // Show all the views
        for (View v : views) {
            // The view is made visible first so the grow animation can be seen. setListener below
            // replaces any GONE listener left on this animator by hideViews, and the end callback
            // shows the view once more.
            v.setVisibility(View.VISIBLE);

            v.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);

            v.animate()
                    .scaleY(1f).scaleX(1f)
                    .setListener(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            v.setVisibility(View.GONE);
                            v.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    public final void hideViews(View... views) {
        // Hide all the views
        for (View v : views) {
            // Scales to 0 first and sets GONE only at the end, so the view keeps its layout space
            // during the shrink; a later pulseViews on the same view replaces this listener.
            v.animate()
                    .scaleX(0f).scaleY(0f)
                    .setListener(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            v.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Posts through the shared handler so the touch listener's removeCallbacks can cancel the
     * tick.
     */
    public final void scheduleMoveUpdate() {
        handler.postDelayed(moveRunnable, MOVE_PERIOD_MS);
    }

    /**
     * Animates each button and both popups back to translationY 0, undoing any number of
     * shiftButtonsByDp calls.
     */
    public void resetButtonOffsets() {
        // Restore original button offsets
        fabAddFurniture.animate().translationY(0);
        fabCapture.animate().translationY(0);
        fabDetails.animate().translationY(0);
        fabOpenedDetails.animate().translationY(0);
        fabPlace.animate().translationY(0);
        rvUndo.animate().translationY(0);
        rvRemove.animate().translationY(0);
        rvRestart.animate().translationY(0);
        fabRoomOptions.animate().translationY(0);
        fabMove.animate().translationY(0);
        llOptionsPopup.animate().translationY(0);
        llDetailsPopup.animate().translationY(0);
    }

    /**
     * translationYBy adds to the current offset, so repeated calls stack until resetButtonOffsets;
     * the amount comes from DensityUtils.dpToPx.
     */
    public void shiftButtonsByDp() {
        int dpValue = DensityUtils.dpToPx(0);

        fabAddFurniture.animate().translationYBy(dpValue);
        fabCapture.animate().translationYBy(dpValue);
        fabDetails.animate().translationYBy(dpValue);
        fabOpenedDetails.animate().translationYBy(dpValue);
        fabPlace.animate().translationYBy(dpValue);
        rvUndo.animate().translationYBy(dpValue);
        rvRemove.animate().translationYBy(dpValue);
        rvRestart.animate().translationYBy(dpValue);
        fabRoomOptions.animate().translationYBy(dpValue);
        fabMove.animate().translationYBy(dpValue);
        llOptionsPopup.animate().translationYBy(dpValue);
        llDetailsPopup.animate().translationYBy(dpValue);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Acts only when the tutorial overlay is visible. showAnimatedTutorial reads the current
        // orientation itself and gets the stored name, so the overlay is rebuilt for the new
        // orientation.
        boolean isVisible = rlAnimatedTutorial.getVisibility() == VISIBLE;

        if (isVisible) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showAnimatedTutorial(animationName);
            } else {
                showAnimatedTutorial(animationName);
            }
        }
    }

    public final void showAnimatedTutorial(String animationName) {

        // Null or empty names fall back to the room tutorial. The title and subtitle depend on
        // whether the name contains create_room; any other name gets the windows and doors texts.
        if (TextUtils.isEmpty(animationName)) {
            animationName = "create_room_tutorial";
        }

        if (animationName.contains("create_room")) {
            tvTitleAnimation.setText(R.string.capture_the_area);
            tvSubtiteAnimation.setText(R.string.mark_all_corners_in_the_room);
        } else {
            tvTitleAnimation.setText(R.string.add_windows_and_doors);
            tvSubtiteAnimation.setText(R.string.first_start_point_and_move_your_phone_to_adjust_window_width_and_height);
        }


        Configuration configuration = getResources().getConfiguration();
        // Landscape adds _landscape once and shifts the texts and the button by dp offsets;
        // portrait strips the suffix and moves them back to 0. For example, windows_tutorial in
        // landscape loads windows_tutorial_landscape.json; after rotating back, the stored
        // windows_tutorial_landscape becomes windows_tutorial.json.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (!animationName.contains("_landscape")) {
                animationName = animationName + "_landscape";
            }

            tvTitleAnimation.animate().translationX(DensityUtils.dpToPx(55));
            tvSubtiteAnimation.animate().translationX(DensityUtils.dpToPx(55));
            btnGotit.animate().translationX(DensityUtils.dpToPx(50)).translationY(-DensityUtils.dpToPx(90));
        } else {

            animationName = animationName.replace("_landscape", "");
            btnGotit.animate().translationX(0).translationY(0);

            tvTitleAnimation.animate().translationX(0);
            tvSubtiteAnimation.animate().translationX(0);
        }

        // The resolved name is stored before loading so onConfigurationChanged can replay it.
        this.animationName = animationName;
        String animationFile = animationName + ".json";

        animationView.setAnimation(animationFile);
        // RESTART makes each repeat start from the first frame; the repeat count is not set here.
        animationView.setRepeatMode(LottieDrawable.RESTART);
        animationView.playAnimation();

        // The GONE then VISIBLE toggle forces a visibility change even if the overlay was already
        // visible. ivClose is raised within its parent after the overlay, and setListener(null)
        // clears the GONE listener that hideAnimatedTutorial leaves on this animator.
        rlAnimatedTutorial.setVisibility(VISIBLE);
        rlAnimatedTutorial.setVisibility(GONE);
        rlAnimatedTutorial.setVisibility(VISIBLE);
        rlAnimatedTutorial.bringToFront();
        ivClose.bringToFront();
        rlAnimatedTutorial
                .animate()
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(10)
                .setListener(null);

    }

    /**
     * Shrinks the overlay and sets it GONE when the shrink ends; showAnimatedTutorial clears this
     * listener before growing it again.
     */
    public final void hideAnimatedTutorial() {
        rlAnimatedTutorial
                .animate()
                .scaleY(0f)
                .scaleX(0f)
                .setListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rlAnimatedTutorial.setVisibility(GONE);
                    }
                });
    }

    /**
     * ivClose and btnGotit share this handler.
     */
    @OnClick({R.id.ivClose, R.id.btnGotit})
    public void onGotitClicked() {
        // Hide balloons if they are shown
        hideBalloons();

        hideAnimatedTutorial();
    }


    /**
     * Host callbacks for scene actions; the FloatingActionButton arguments hand the host the
     * tapped button. getHelpState returns the code onHelpClicked switches on (0 to 4).
     */
    public interface FurnitureActionListener {

        void onBackClicked();

        void onAddFurniture(FloatingActionButton fab);

        void onPlace(FloatingActionButton fab);

        void onCapture(FloatingActionButton fab);

        void onNext();

        int getHelpState();

        void onHelpOption(PlacementMode option);

        void onUndo();

        void onRestart();

        void onVirtualWalk();

        void onSaveRoom();

        void onAddFurnitureRoom();

        void on3dRoomView();

        void onAddWindowsAndDoors();

        void onAdjustWallHeight();

        void onTutorials();

        /**
         * Only called here with (0, 0), from moveRunnable.
         */
        void onJoystickMove(double pushLeft, double pushDown);
    }

    /**
     * Declares no methods; DetailsRippleListener implements it.
     */
    public interface RippleClickListener {

    }

    /**
     * The details popup's listener; the host reaches this view through outer.
     */
    public abstract static class DetailsRippleListener implements RippleClickListener {
        /**
         * The view this listener belongs to; onFabDetailsClicked passes this view.
         */
        public final BottomButtonsAddFurniture outer;

        public DetailsRippleListener(BottomButtonsAddFurniture outer) {
            this.outer = outer;
        }

        /**
         * Called with the tapped view; the anonymous subclass in onFabDetailsClicked runs the
         * change textures steps.
         */
        public abstract void onChangeTexturesClicked(View view);
    }

}
