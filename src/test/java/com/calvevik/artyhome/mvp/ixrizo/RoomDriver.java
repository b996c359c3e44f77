package com.calvevik.artyhome.mvp.ixrizo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.SplashActivity;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.BottomButtonsAddFurniture;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyColorDialog;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.mvp.filters.BottomSheetFilterParrent;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DFragment;
import com.calvevik.mythy.UnityFragment;
import com.unity3d.player.UnityPlayer;

import app.core.main.data.session.SessionManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the AR room from the app's start: the launcher's splash, the room, the room's own views;
 * the tests play Unity's part through UnityFragment's hooks and read what Unity was sent.
 */
public abstract class RoomDriver {

    ActivityController<PDRoomFurnitureActivity> controller;
    PDRoomFurnitureActivity room;
    BottomButtonsAddFurniture buttons;
    PD3DFragment fragment;

    @Before
    public void setUp() {
        // The session's store outlives a test: each starts as a fresh install (first uses included).
        SessionManager.INSTANCE.preferences.sharedPreferences.edit().clear().commit();
        TestHost.start();
        UnityPlayer.sentMessages.clear();
    }

    /** The room is closed, so that it hears no Unity message of the next test. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The launcher's splash leads (after the first launch) to the room; Unity then finds the floor. */
    void openRoom() {
        SessionManager.INSTANCE.preferences.sharedPreferences.edit().putBoolean("first_time_start_app", true).apply();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        clock.advanceTimeBy(2600, TimeUnit.MILLISECONDS);
        idle(0);
        RxJavaPlugins.reset();
        Intent next = shadowOf(splash).getNextStartedActivity();
        controller = Robolectric.buildActivity(PDRoomFurnitureActivity.class, next).setup().visible();
        room = controller.get();
        buttons = room.bottomButtonsAddFurniture;
        fragment = room.getRoomFragment();
        UnityFragment.OnUnityReady();
        UnityFragment.OnUnityReady2();
        UnityFragment.OnPlaneFound(true);
        idle(1000);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            idle(50);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** A tap on a RippleView: its listener runs once the ripple has been drawn to its end. */
    static void tap(RippleView view) {
        view.animateRipple(0, 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100; i++) {
            view.draw(canvas);
        }
        idle(0);
    }

    static List<String> sent() {
        List<String> out = new ArrayList<>();
        synchronized (UnityPlayer.sentMessages) {
            for (UnityPlayer.SentMessage m : UnityPlayer.sentMessages) {
                out.add(m.methodName + "(" + m.message + ")");
            }
        }
        return out;
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE && v.getScaleX() > 0;
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The names in the furniture list, once the list holds count of them. */
    List<String> rows(int count) {
        until(() -> fragment.furnitureAdapter != null && fragment.furnitureAdapter.getItemCount() == count
                && fragment.swipeRefreshLayout != null && !fragment.swipeRefreshLayout.isRefreshing());
        List<String> names = new ArrayList<>();
        for (ARModel model : fragment.furnitureAdapter.models) {
            names.add(model.getName());
        }
        return names;
    }

    /** Opens the catalogue and places the model of this row as Unity would. */
    void placeModel(int row) {
        tap(buttons.rvAddFurniture);
        rows(8);
        placeRow(row);
    }

    /** Places the model of this row of the open catalogue as Unity would. */
    void placeRow(int row) {
        layout(room.getWindow().getDecorView());
        tap(fragment.rvFurniture.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rvViewBtn));
        until(() -> last("LoadFurniture") != null);
        UnityFragment.OnFurnitureLoaded();
        idle(500);
        buttons.fabPlace.performClick();
        UnityFragment.OnFurniturePlaced();
        idle(500);
    }

    /** The last message of this method sent to Unity, or null. */
    static String last(String method) {
        String found = null;
        for (String message : sent()) {
            if (message.startsWith(method + "(")) {
                found = message.substring(method.length() + 1, message.length() - 1);
            }
        }
        return found;
    }

    /** The selected furniture's details popup. */
    void openDetails() {
        idle(500);
        buttons.fabDetails.performClick();
        idle(500);
        assertTrue(shown(buttons.llDetailsPopup));
    }

    <T extends Fragment> T panel(Class<T> type) {
        idle(500);
        return type.cast(fragment.getChildFragmentManager().findFragmentByTag(type.getSimpleName() + ".class.getName()"));
    }

    /** Maps a room from the start view, then Unity reports it finished. */
    void mapRoom() {
        tap(buttons.rvMapRoom);
        idle(500);
        UnityFragment.OnFinishedRoom();
        idle(500);
    }

    void openRoomOptions() {
        idle(500);
        buttons.fabRoomOptions.performClick();
        idle(500);
        assertTrue(shown(buttons.llOptionsPopup));
    }

    static void touch(View view, int action, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
    }

    void chooseColour(BottomSheetFilterParrent sheet, String name) {
        idle(100);
        sheet.getView().findViewById(R.id.tcbColor).performClick();
        until(() -> sheet.getChildFragmentManager().findFragmentById(R.id.flContainer) instanceof ArtyColorDialog);
        ArtyColorDialog colours = (ArtyColorDialog) sheet.getChildFragmentManager().findFragmentById(R.id.flContainer);
        layout(sheet.getDialog().getWindow().getDecorView());
        for (int i = 0; i < colours.adapter.getItemCount(); i++) {
            View row = colours.rvCategories.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                row.performClick();
            }
        }
        tap(sheet.rvDone);
    }

    /** The end of a pull-to-refresh gesture: the list's refresh listener. */
    static void pullDown(SwipeRefreshLayout view) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

}
