package com.calvevik.artyhome.accounts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.mvp.login.LoginAcivity;

import app.core.main.data.session.SessionManager;
import app.register.account.AccountRepository;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the accounts tests do as a user and as the system would: start and take down screens,
 * clicks and ripple taps, dialogs, social sign-ins, a new account and logging in.
 */
final class Ui {

    private Ui() {
    }

    /** Starts the host (TestHost). */
    static void setUp() {
        TestHost.start();
    }

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts the activity up to resumed; closeAll pauses it again after the test. */
    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    /**
     * The next activity started, after the finished ones are taken down as the system would (a
     * finished screen left resumed would stay on the event bus).
     */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get().isFinishing() && resumed(controller)) {
                controller.pause().stop().destroy();
            }
        }
        return intent;
    }

    /** Pauses the activities a test left resumed, so none stays on the shared event bus. */
    static void closeAll() {
        for (ActivityController<? extends Activity> controller : started) {
            if (resumed(controller)) {
                controller.pause();
            }
        }
        started.clear();
    }

    private static boolean resumed(ActivityController<? extends Activity> controller) {
        return ((ComponentActivity) controller.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /**
     * Clicks and runs the main looper, which also lets ButterKnife's click debouncing re-enable
     * clicks (its flag is static: a click left pending would swallow every later click).
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Clicks a social sign-in icon; the sign-in screen it starts covers the activity, which stops,
     * then comes back with that screen's answer (the stand-ins answer with their own intent).
     */
    static void socialSignIn(ActivityController<? extends Activity> controller, int icon) {
        ShadowActivity shadow = shadowOf(controller.get());
        click(controller.get().findViewById(icon));
        TestHost.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        controller.pause().stop().restart();
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtras(signIn.intent));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in through the login screen and waits until it closes after starting the dashboard (the
     * started-activity queue is the application's: an intent left there by an earlier screen of the
     * test would end the wait before the login's answer).
     */
    static void logIn(String email, String password) {
        LoginAcivity login = start(LoginAcivity.class, null).get();
        login.etEmail.setText(email);
        login.etPassword.setText(password);
        click(login.findViewById(R.id.ll_login));
        TestHost.waitFor(login::isFinishing);
        if (!SessionManager.INSTANCE.isLoggedIn()) throw new AssertionError("not logged in as " + email);
    }

    /** A new account with the password secret123, opened through the app's own registration call. */
    static String newAccount(String role) {
        String email = "user" + System.nanoTime() + "@example.com";
        User user = new User();
        user.setFirstname("New");
        user.setLastName("User");
        user.setEmail(email);
        user.setPassword("secret123");
        user.setPassword_confirmation("secret123");
        new AccountRepository().registerAccount(user, "1", role).blockingFirst();
        return email;
    }

    static void pressOk(DialogFragment dialog) {
        click(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
