/*
 * Tests the start-up flow with the RxJava computation scheduler replaced by a TestScheduler, so
 * the splash timer advances only when the test moves the clock. Splash routing depends on a
 * first-start flag in the session's shared preferences: the first run leads to the intro and sets
 * the flag, and later runs lead to the room. tearDown resets the plugins so that later tests get
 * the real schedulers.
 */
package com.calvevik.artyhome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.calvevik.artyhome.mvp.intro.IntroActivity;
import com.calvevik.artyhome.mvp.ixrizo.PDRoomFurnitureActivity;

import app.core.main.data.session.SessionManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash leads to the intro once, then to the AR room; the intro leads to the room. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        TestHost.start();
        // Every computation scheduler that RxJava hands out becomes this clock, including the one
        // the splash timer uses.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2500 ms nothing has been started yet; by 2600 ms the splash has finished and started
        // the next screen. The timer therefore fires after 2500 ms and by 2600 ms.
        clock.advanceTimeBy(2500, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheIntroOnceThenTheRoom() {
        SharedPreferences prefs = SessionManager.INSTANCE.preferences.sharedPreferences;
        // Called twice in one test: the first run opens the intro and sets the flag, so the second
        // run opens the room.
        assertEquals(IntroActivity.class.getName(), afterSplash().getComponent().getClassName());
        assertTrue(prefs.getBoolean("first_time_start_app", false));
        assertEquals(PDRoomFurnitureActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void aSplashLeftBeforeItsTimeOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroyed before the timer is due, so advancing past 2600 ms must start nothing.
        splash.pause().stop().destroy();
        clock.advanceTimeBy(2600, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void introSkipAndLastPageOpenTheRoom() {
        ActivityController<IntroActivity> skip = Robolectric.buildActivity(IntroActivity.class).setup();
        // Skip opens the room directly and finishes the intro.
        skip.get().findViewById(R.id.tvSkip).performClick();
        assertEquals(PDRoomFurnitureActivity.class.getName(),
                shadowOf(skip.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skip.get().isFinishing());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        for (int page = 0; page < 3; page++) {
            intro.findViewById(R.id.tvNext).performClick();
            // Idling lets each page change run; three Next clicks stay in the intro, and the
            // fourth opens the room.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(intro).getNextStartedActivity());
        }
        intro.findViewById(R.id.tvNext).performClick();
        assertEquals(PDRoomFurnitureActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
