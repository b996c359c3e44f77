/*
 * Shows one project asset full screen in a child fragment, reached through two static launchers
 * that pack the asset, links and an action string into intent extras and start with a scene
 * transition. onCreate requests activity transitions, draws the window under a transparent status
 * bar and, only on first creation, picks the fragment's mode from the action extra and commits it
 * into the container at once. There is no presenter, and closeView just finishes the activity.
 */
package com.calvevik.artyhome.mvp.preview;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentTransaction;

import mvp.base.BaseActivity;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.io.Serializable;

public class PreviewActivity extends BaseActivity {
    public static void startInspirationPreview(Context context, ProjectAsset projectAsset, Links links, boolean isFavorite) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("extra_project", projectAsset);
        intent.putExtra("extra_links", links);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("extra_action", "action_inspiration");
        // The cast requires the caller's context to be an Activity, since the scene transition
        // animation is built from it; any other context throws a ClassCastException.
        context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle());
    }

    public static void startMyPostPreview(Context context, Project project, Links links) {
        Intent intent = new Intent(context, PreviewActivity.class);
        // Only the first asset of the project is sent, so the project needs at least one asset.
        // The cast picks the Serializable overload of putExtra.
        intent.putExtra("extra_project", (Serializable) project.getProjectAssets().get(0));
        intent.putExtra("extra_links", links);
        intent.putExtra("extra_action", "action_my_post");
        context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.parseColor("#00000000"));
        getWindow().setEnterTransition(new Explode());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        InspirationPreviewFragment fragment;
        // The second argument is false only for inspiration, and only that case reads is_favorite.
        // Unknown actions are handled like my-post.
        switch (getIntent().getStringExtra("extra_action")) {
            case "action_inspiration":
                fragment = InspirationPreviewFragment.newInstance(getIntent().getExtras(), false, getIntent().getBooleanExtra("is_favorite", false));
                break;
            case "action_my_post":
                fragment = InspirationPreviewFragment.newInstance(getIntent().getExtras(), true, false);
                break;
            default:
                fragment = InspirationPreviewFragment.newInstance(getIntent().getExtras(), true, false);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, null);
        // The commit runs synchronously, and it does not throw if the state has already been
        // saved.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_preview;
    }

    @Override
    public void closeView() {
        finish();
    }
}
