/*
 * Shows the profile screen, whose rows switch between a logged-in set and a logged-out set, plus a
 * fixed build-info text and a hidden debug switch. onCreateView inflates the layout, lets
 * ButterKnife fill the bound fields and sets up the about text and tap counter once per view.
 * onResume reads SessionManager each time the fragment returns to the foreground, so a login or
 * logout made on another screen shows up without rebuilding the view. Each row logs a button event
 * through AppUtils and then opens another screen, except sign-out, which asks for confirmation in
 * a dialog first.
 */
package com.calvevik.artyhome.mvp.myproifile;

import app.core.main.data.session.SessionManager;
import app.ui.util.CircleTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.AppUtils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.ArtyHomeApplication;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.SignOutDialog;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.editprofile.EditProfileActivity;
import com.calvevik.artyhome.mvp.favorites.FavoritesActivity;
import com.calvevik.artyhome.mvp.login.LoginAcivity;
import com.calvevik.artyhome.mvp.cyrevia.CyreViaActivity;
import com.calvevik.artyhome.mvp.tutorials.TutorialsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Фрагмент профиля
 */
public class ProfileFragment extends Fragment {

	@BindView(R.id.rvMyAccount)
	public RippleView rvMyAccount;

	@BindView(R.id.rvFavorites)
	public RippleView rvFavorites;

	@BindView(R.id.rvCyreVia)
	public RippleView rvCyreVia;

	@BindView(R.id.rvLoginRegister)
	public RippleView rvLoginRegister;

	@BindView(R.id.rvTutorials)
	public RippleView rvTutorials;

	@BindView(R.id.rvSignOut)
	public RippleView rvSignOut;

	@BindView(R.id.rvMyPosts)
	public RippleView rvMyPosts;

	@BindView(R.id.civprofile)
	public CircleImageView civProfile;

	@BindView(R.id.rvProfile)
	public RippleView rvProfile;

	@BindView(R.id.tvTitle)
	public TextView tvTitle;

	@BindView(R.id.tvAbout)
	public TextView tvAbout;

	@BindView(R.id.rlContainer)
	public RelativeLayout rlContainer;

	/**
	 * Counts taps on rlContainer. It belongs to the fragment instance and is never reset, so taps
	 * add up across view rebuilds of the same instance.
	 */
	public int tapCount = 0;

	public static ProfileFragment newInstance() {
		Bundle args = new Bundle();
		ProfileFragment fragment = new ProfileFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fr_profile, container, false);
		// Must run before any bound field is used; it fills rvMyAccount through rlContainer from
		// the inflated view by way of ProfileFragment_ViewBinding.
		ButterKnife.bind(this, v);
		StringBuilder stringBuilder = new StringBuilder();
		// The about text is built from fixed literals plus the build_date_automatic string
		// resource, giving four lines: version with the number in parentheses, date, commit and
		// server.
		stringBuilder.append("Version: ").append("Release").append(" ").append("9.28706");
		stringBuilder.append("(" + 28706 + ")").append("\n");
		stringBuilder.append("Date: " + getString(R.string.build_date_automatic)).append("\n");
		stringBuilder.append("Commit: a").append("\n");
		stringBuilder.append("Server: ").append("Production");
		tvAbout.setText(stringBuilder);
		// более семи нажатий включают режим отладки
		rlContainer.setOnClickListener(view -> {
			tapCount++;
			// Because the check is greater than seven, taps one to seven do nothing, the eighth
			// tap shows the toast and stores debug_mode_enabled as true, and every later tap
			// repeats both.
			if (tapCount > 7) {
				Toast.makeText(getContext(), "Debug mode enabled", Toast.LENGTH_SHORT).show();
				SessionManager.INSTANCE.preferences.sharedPreferences.edit().putBoolean("debug_mode_enabled", true).apply();
			}
		});
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both branches set the visibility of every session-dependent row, so the screen is right
		// whatever state the previous resume left behind.
		if (SessionManager.INSTANCE.isLoggedIn()) {
			tvTitle.setText(SessionManager.INSTANCE.getUser().getFullName());
			rvLoginRegister.setVisibility(View.GONE);
			rvProfile.setOnRippleCompleteListener(rippleView -> {

			});
			rvMyAccount.setVisibility(View.VISIBLE);
			rvFavorites.setVisibility(View.VISIBLE);
			rvCyreVia.setVisibility(View.VISIBLE);
			rvSignOut.setVisibility(View.VISIBLE);

			rvMyPosts.setVisibility(View.VISIBLE);
			rvProfile.setVisibility(View.VISIBLE);

			// rvMyPosts is first made visible and then hidden again unless the user is a designer
			// or brand, so only those accounts see the My Posts row.
			if (!SessionManager.INSTANCE.getUser().isDesignerOrBrand()) {
				rvMyPosts.setVisibility(View.GONE);
			}

		} else {
			rvLoginRegister.setVisibility(View.VISIBLE);
			rvMyAccount.setVisibility(View.GONE);
			rvFavorites.setVisibility(View.GONE);
			rvCyreVia.setVisibility(View.GONE);
			rvSignOut.setVisibility(View.GONE);

			rvMyPosts.setVisibility(View.GONE);
			rvProfile.setVisibility(View.GONE);
		}

		// Listeners are attached on every resume, including on rows that are hidden at the moment.
		rvCyreVia.setOnRippleCompleteListener(rippleView -> {
			AppUtils.logEvent(getContext(), "ButtonNameProfileFragment", "CyreVia", "buttonClicked");
			startActivity(CyreViaActivity.createIntent(getContext(), true));
		});
		rvFavorites.setOnRippleCompleteListener(rippleView -> {
			AppUtils.logEvent(getContext(), "ButtonNameProfileFragment", "Favorites", "buttonClicked");
			startActivity(new Intent(getContext(), FavoritesActivity.class));
		});
		rvSignOut.setOnRippleCompleteListener(rippleView -> {
			AppUtils.logEvent(getContext(), "ButtonNameProfileFragment", "SignOut", "buttonClicked");
			SignOutDialog dialog = new SignOutDialog();
			dialog.setArguments(new Bundle());
			// On confirmation the session is cleared, all of the app's notifications are
			// cancelled, the dashboard is started and the host activity is finished, so going back
			// does not return to this profile screen.
			dialog.listener = signOutDialog -> {
				SessionManager.INSTANCE.logout();
				NotificationManager notificationManager = (NotificationManager) ArtyHomeApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
				startActivity(new Intent(getContext(), DashboardActivity.class));
				getActivity().finish();
			};
			dialog.show(getFragmentManager(), SignOutDialog.class.getName());
		});
		rvLoginRegister.setOnRippleCompleteListener(rippleView -> {
			AppUtils.logEvent(getContext(), "ButtonNameProfileFragment", "LoginRegister", "buttonClicked");
			startActivity(new Intent(getContext(), LoginAcivity.class));
		});
		rvMyAccount.setOnRippleCompleteListener(rippleView -> {
			AppUtils.logEvent(getContext(), "ButtonNameProfileFragment", "MyAccount", "buttonClicked");
			// Login state is checked again at click time instead of relying on the row being
			// hidden when logged out.
			if (SessionManager.INSTANCE.isLoggedIn()) {
				startActivity(new Intent(getContext(), EditProfileActivity.class));
			}
		});
		rvTutorials.setOnRippleCompleteListener(rippleView -> {
			AppUtils.logEvent(getContext(), "ButtonNameProfileFragment", "Tutorials", "buttonClicked");
			startActivity(new Intent(getContext(), TutorialsActivity.class));
		});
		rvMyPosts.setOnRippleCompleteListener(rippleView -> {
			AppUtils.logEvent(getContext(), "ButtonNameProfileFragment", "MyPosts", "buttonClicked");
			startActivity(new Intent(getActivity(), MyPostsActivity.class));
		});

		// The photo is loaded only for a logged-in user with a non-empty image path and is cropped
		// round by CircleTransform; otherwise civProfile keeps what it already shows.
		if (SessionManager.INSTANCE.isLoggedIn()) {
			String photo = SessionManager.INSTANCE.getUser().getProfileImagePath();
			if (!TextUtils.isEmpty(photo)) {
				RequestCreator request = Picasso.get().load(photo);
				request.transform(new CircleTransform());
				request.into(civProfile, null);
			}
		}
	}
}
