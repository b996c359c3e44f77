package com.calvevik.artyhome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.andexert.library.RippleView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import backend.standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: the backend stand-in that backend.url points at, the library
 * content provider that a device's merged manifest would start, and waiting for answers that come
 * from other threads while the main looper runs.
 */
public final class TestHost {

    private static BackendServer backend;
    private static Object application;

    private TestHost() {
    }

    /**
     * Starts the backend stand-in once for the test JVM and returns it. On the first call in a test,
     * sets up what each start of the app would have: Picasso's provider, a fresh default event bus
     * (the static one would still hold the screens and sticky events of earlier tests), and
     * ButterKnife's click debounce turned on (one static flag that a post to the main looper turns on
     * again; a test that ends right after a click would leave it off).
     */
    public static synchronized BackendServer start() {
        if (backend == null) {
            backend = BackendServer.start(Integer.getInteger("backend.port", 18080));
        }
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(PicassoProvider.class);
            try {
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
                Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
                debounce.setAccessible(true);
                debounce.set(null, true);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return backend;
    }

    /** A finger's tap on a ripple: its listener runs once the ripple has been drawn through. */
    public static void tapRipple(RippleView view) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs the main looper until the condition holds, for up to ten seconds of real time. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
