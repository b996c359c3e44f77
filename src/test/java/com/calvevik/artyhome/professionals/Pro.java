package com.calvevik.artyhome.professionals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.SplashActivity;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.intro.IntroActivity;
import com.calvevik.artyhome.mvp.ixrizo.PDRoomFurnitureActivity;
import com.calvevik.artyhome.mvp.login.LoginAcivity;
import com.calvevik.artyhome.mvp.professionals.MeetDesignersFragment;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.main.data.session.SessionManager;
import backend.standin.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A user's steps through the brands and designers screens, for the tests of this package. */
final class Pro {

    static BackendServer backend;
    /** The dashboard that openTab reached. */
    static ActivityController<DashboardActivity> dashboard;
    /** The number of requests the backend had received when the test began. */
    static int mark;
    private static final Map<Activity, ActivityController<?>> opened = new HashMap<>();

    private Pro() {
    }

    /** The host (TestHost), and the requests seen from here on. */
    static void start() {
        backend = TestHost.start();
        mark = backend.seen().size();
        opened.clear();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** From the launcher: the splash, the intro's skip, then the room's Brands & Designers tab. */
    static MeetDesignersFragment openTab() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        // The splash subscribes to its timer on another thread: the clock moves on until it has.
        TestHost.waitFor(() -> {
            clock.advanceTimeBy(2600, TimeUnit.MILLISECONDS);
            idle(0);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        RxJavaPlugins.setComputationSchedulerHandler(null);
        IntroActivity intro = next(splash, IntroActivity.class);
        intro.findViewById(R.id.tvSkip).performClick();
        ActivityController<PDRoomFurnitureActivity> room = Robolectric.buildActivity(PDRoomFurnitureActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup();
        room.get().bottomNavigationView.findViewById(R.id.actionBrandsDesigners).performClick();
        dashboard = Robolectric.buildActivity(DashboardActivity.class, shadowOf(room.get()).getNextStartedActivity())
                .setup().visible();
        room.pause();
        return (MeetDesignersFragment) dashboard.get().getSupportFragmentManager()
                .findFragmentByTag(MeetDesignersFragment.class.getName());
    }

    /** The user comes back to the dashboard from a screen that it opened. */
    static void backToDashboard() {
        dashboard.pause().stop().restart().resume();
    }

    /** The list fragment of the tab that is shown. */
    static <T extends Fragment> T list(MeetDesignersFragment tab, Class<T> type) {
        idle(0);
        return type.cast(tab.getChildFragmentManager().findFragmentByTag(type.getName()));
    }

    /** The activity that the given one started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        opened.put(controller.get(), controller);
        return controller.get();
    }

    /** The user comes back to a screen that next opened, from one that it opened. */
    static void comeBack(Activity activity) {
        opened.get(activity).pause().stop().restart().resume();
    }

    /** The user leaves a screen that next opened: it closes and goes away. */
    static void close(Activity activity) {
        opened.remove(activity).pause().stop().destroy();
    }

    /** Lays the screen out on a phone's size, so that lists bind their rows. */
    static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    static void layout(View root) {
        for (int pass = 0; pass < 2; pass++) {
            idle(0);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types the query in the tab's search bar and sends it from the keyboard. */
    static void search(MeetDesignersFragment tab, String query) {
        tab.getView().findViewById(R.id.ivSearch).performClick();
        tab.artySearchBar.editText.setText(query);
        tab.artySearchBar.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Signs in on the login screen with the seeded password. */
    static void signIn(String email) {
        LoginAcivity login = Robolectric.buildActivity(LoginAcivity.class).setup().get();
        login.etEmail.setText(email);
        login.etPassword.setText("secret123");
        login.findViewById(R.id.ll_login).performClick();
        TestHost.waitFor(SessionManager.INSTANCE::isLoggedIn);
    }

    /** The last request of this test on a path that ends so, or null. */
    static BackendServer.Seen last(String method, String pathEnd) {
        List<BackendServer.Seen> seen = backend.seen();
        for (int i = seen.size() - 1; i >= mark; i--) {
            if (seen.get(i).method.equals(method) && seen.get(i).path.endsWith(pathEnd)) {
                return seen.get(i);
            }
        }
        return null;
    }
}
