/*
 * Shows a full-screen splash image for 2.6 seconds, then opens IntroActivity on first launch or
 * the room furniture screen on later launches. onCreate records launch state in the session
 * preferences: the restart counter, the device language, and a preset token and user when running
 * in Firebase Test Lab. loadSplash scales a portrait or landscape image with Picasso to cover the
 * real screen, and onConfigurationChanged swaps the image on rotation. One RxJava timer kept in
 * the CompositeDisposable drives navigation and is disposed when the activity is destroyed.
 */
package com.calvevik.artyhome;

import app.core.main.data.session.SessionManager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.mvp.intro.IntroActivity;
import com.calvevik.artyhome.mvp.ixrizo.PDRoomFurnitureActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import common.util.KeyboardUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.ivSplash)
    public ImageView ivSplash;
    /**
     * Holds the most recent scaled bitmap and is overwritten by every transform.
     */
    public Bitmap splashBitmap;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, undefined included, uses the landscape drawable.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            loadSplash(R.drawable.splash);

        } else {
            loadSplash(R.drawable.splash_landscape);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Tablets are locked to landscape before super.onCreate, so the first layout already uses
        // landscape.
        if (KeyboardUtils.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Relies on ArtyHomeApplication having assigned the session preferences, because this runs
        // before super.onCreate.
        SessionManager.INSTANCE.preferences.sharedPreferences.edit().putInt("restart_number", 1).apply();
        super.onCreate(savedInstanceState);

        // Stores only the language code of the first configured locale, for example "en".
        final String locale = getResources().getConfiguration().getLocales().get(0).getLanguage();

        SessionManager.INSTANCE.preferences.putString("language", locale);

        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ac_splash);
        // Binding after setContentView lets ivSplash resolve before loadSplash uses it.
        ButterKnife.bind(this);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            loadSplash(R.drawable.splash);

        } else {
            loadSplash(R.drawable.splash_landscape);
        }

        // Firebase Test Lab devices report "true" for this system setting.
        String testLab = Settings.System.getString(getContentResolver(), "firebase.test.lab");
        if ("true".equals(testLab)) {
            SessionManager.INSTANCE.setTestLab(true);
            // Marking the first start as done sends the timer to the room furniture screen instead
            // of the intro.
            SessionManager.INSTANCE.preferences.sharedPreferences.edit().putBoolean("first_time_start_app", true).apply();
            SessionManager.INSTANCE.preferences.putString("token", "YOUR_TEST_LAB_TOKEN");
            // Saved as a raw JSON string and not parsed here.
            SessionManager.INSTANCE.preferences.putString("user", "{\"data\":{\"type\":\"user\",\"id\":\"549\",\"attributes\":{\"address\":\"\",\"enable_chat\":false,\"enable_chat_notifications\":false,\"company_name\":\"\",\"description\":\"\",\"email\":\"sample.tester@mail.example\",\"favored_by_user\":false,\"firstname\":\"Sample\",\"image_data\":\"\",\"lastname\":\"Sample\",\"latitude\":0.0,\"longitude\":0.0,\"number_of_views\":5,\"phone\":\"\",\"profile_image_path\":\"\",\"push_notification_token\":\"\",\"enable_push_notifications\":false,\"show_contact_info\":false,\"status\":\"Verified\",\"website_url\":\"\"},\"relationships\":{\"user_role\":{\"data\":[{\"type\":\"user_role\",\"id\":\"1016\"},{\"type\":\"user_role\",\"id\":\"1017\"}]}}},\"included\":[{\"type\":\"account\",\"id\":\"606\"},{\"type\":\"account_type\",\"id\":\"1\"},{\"type\":\"user_role\",\"id\":\"1017\",\"attributes\":{\"role_id\":0,\"user_id\":549},\"relationships\":{\"role\":{\"data\":{\"type\":\"role\",\"id\":\"3\"}}}},{\"type\":\"user_role\",\"id\":\"1016\",\"attributes\":{\"role_id\":0,\"user_id\":549},\"relationships\":{\"role\":{\"data\":{\"type\":\"role\",\"id\":\"2\"}}}},{\"type\":\"role\",\"id\":\"2\",\"attributes\":{\"name\":\"account_admin\"}},{\"type\":\"role\",\"id\":\"3\",\"attributes\":{\"name\":\"designer\"}}]}");
        }

        // Emits once after 2600 ms, and the result is observed on the main thread so startActivity
        // and finish run on the UI thread.
        disposables.add(Observable.timer(2600L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
            // The timer has already fired, so the later dispose in onDestroy does nothing more.
            this.disposables.dispose();
            Intent nextActivity;

            // A missing or false flag means first launch: a fresh install goes to IntroActivity
            // and sets the flag, and the next launch goes to PDRoomFurnitureActivity.
            if (!SessionManager.INSTANCE.preferences.sharedPreferences.getBoolean("first_time_start_app", false)) {
                SessionManager.INSTANCE.preferences.sharedPreferences.edit().putBoolean("first_time_start_app", true).apply();
                nextActivity = new Intent(this, IntroActivity.class);

            } else {
                nextActivity = PDRoomFurnitureActivity.createIntent(this);
            }

            startActivity(nextActivity);

            overridePendingTransition(R.anim.fade_in_splash, R.anim.fade_out);
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish();
        }));
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending timer if the activity is destroyed within 2.6 s, so no navigation
        // happens afterwards.
        disposables.dispose();
        super.onDestroy();
    }

    public final void loadSplash(int image) {
        RequestCreator request = Picasso.get().load(image);
        Transformation transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap bitmap) {
                Point screenSize = getRealScreenSize(SplashActivity.this);
                int aspectWidth = screenSize.x;
                // Width over height, for example 0.5 for a 1000x2000 image.
                float imageAspect = bitmap.getWidth() * 1.0f / bitmap.getHeight();

                // Fits the width first. On a 1080x1920 screen, aspect 0.5 gives 2160x1080, tall
                // enough to keep. Aspect 2 gives height 540, which is below 1920, so the height
                // becomes 1920 and the width 3840, covering the screen.
                int height = (int) (aspectWidth * 1 / imageAspect);
                int width = aspectWidth;

                if (height < getRealScreenSize(SplashActivity.this).y) {
                    height = getRealScreenSize(SplashActivity.this).y;
                    width = (int) (height * imageAspect);
                }

                splashBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                // createScaledBitmap can return its input unchanged, and Picasso expects the input
                // to be recycled only when a different bitmap is returned.
                if (bitmap != splashBitmap) {
                    bitmap.recycle();
                }

                return splashBitmap;
            }

            @Override
            public String key() {
                // Picasso uses this key to tell this transformation apart in its cache.
                return "splash";
            }
        };

        request.transform(transformation);
        request.into(ivSplash, null);
    }

    public static Point getRealScreenSize(SplashActivity activity) {
        Point size = new Point();

        Display display = activity.getWindowManager().getDefaultDisplay();
        // getRealSize includes the system bar areas, which matches the full-screen window.
        display.getRealSize(size);

        return size;
    }
}
