/*
 * Lets the logged-in user edit their profile: it fills the form from the presenter's current user,
 * tracks whether anything changed, and sends edits and new profile photos to ProfileEditPresenter.
 * onCreate restores a pending camera file, binds views, creates the presenter before
 * populateFields reads from it, then attaches a shared text watcher and the save action. New
 * photos come from the camera or the gallery after a runtime permission grant, are written to a
 * cache JPEG and uploaded through the presenter. The summary is edited in SummaryActivity and
 * comes back as a sticky EventBus event, received while the activity is between onResume and
 * onPause.
 */
package com.calvevik.artyhome.mvp.editprofile;

import app.ui.util.CircleTransform;
import app.ui.util.StyledToast;
import app.profile.ProfileEditPresenter;
import app.profile.ProfileEditRouter;
import app.profile.ProfileEditView;
import common.input.keyboard.helper.KeyboardHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.CameraGalleryDialog;
import com.calvevik.artyhome.customviews.EditTextError;
import com.calvevik.artyhome.eventbus.EbSummary;
import com.calvevik.artyhome.mvp.changepassword.ChangePasswordActivity;
import com.calvevik.artyhome.mvp.summary.SummaryActivity;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mvp.base.BaseActivity;
import app.core.main.data.session.SessionManager;
import permissions.runtime.helper.PermissionCallback;
import permissions.runtime.helper.PermissionManager;
import common.util.KeyboardUtils;

public class EditProfileActivity extends BaseActivity implements ProfileEditView, CameraGalleryDialog.CameraGalleryListener {
	//region variables

	@BindView(R.id.rlpassword) public RelativeLayout rlPassword;
	@BindView(R.id.rlsummary) public RelativeLayout rlSummary;
	@BindView(R.id.rl_summary_container) public RelativeLayout rlSummaryContainer;
	@BindView(R.id.rlfieldofwork) public RelativeLayout rlFieldOfWork;
	@BindView(R.id.rl_field_of_work_container) public RelativeLayout rlFieldOfWorkContainer;

	@BindView(R.id.et_first_name) public EditTextError etFirstName;
	@BindView(R.id.et_last_name) public EditTextError etLastName;
	@BindView(R.id.et_email) public EditTextError etEmail;
	@BindView(R.id.et_phone_number) public EditText etPhone;
	@BindView(R.id.et_location) public EditText facbLocation;
	@BindView(R.id.et_company) public EditText etCompany;
	@BindView(R.id.et_password) public EditText etPassword;
	@BindView(R.id.et_summary) public EditText etSummary;
	@BindView(R.id.vFieldOfWork) public View vFieldOfWork;
	@BindView(R.id.vCompany) public View vCompany;
	@BindView(R.id.toolbar) public RippleView rvToolbar;
	@BindView(R.id.title) public TextView tvTitle;
	@BindView(R.id.vFirstName) public View vFirstName;
	@BindView(R.id.vLastName) public View vLastname;

	@BindView(R.id.rvSave) public RippleView rvSave;
	@BindView(R.id.ivProfile) public ImageView ivProfile;

	/**
	 * Set by edits to watched fields and by summary events, cleared by an empty name or a
	 * successful save; saveProfile sends data only while it is true.
	 */
	public boolean changed;
	/**
	 * Set in onCreate to a ProfileEditPresenter, which the other methods cast back to reach
	 * currentUser, saveProfile and uploadProfileImage.
	 */
	public ProfileEditRouter presenter;
	/**
	 * Description text sent with saveProfile; seeded from the user for role ids "3" and "4" and
	 * replaced by EbSummary events.
	 */
	public String summary;
	/**
	 * File the camera app writes into; kept in the saved state under "photoFile" so
	 * onActivityResult can still find it if the activity is recreated while the camera is in
	 * front.
	 */
	public File photoFile = null;

	/**
	 * Gallery request code matched in onActivityResult; the camera uses 11.
	 */
	public static int getGalleryRequestCode() {
		return 22;
	}
	//endregion

	@Override
	public int getLayoutResId() {
		return R.layout.fr_edit_profile;
	}

	/**
	 * Loads only when a user is logged in and has a non-empty image path, otherwise ivProfile
	 * keeps what it shows; Picasso loads asynchronously with CircleTransform and no callback.
	 */
	public final void loadProfileImage() {
		if (SessionManager.INSTANCE.isLoggedIn()) {
			String imgUrl = SessionManager.INSTANCE.getUser().getProfileImagePath();
			if (!TextUtils.isEmpty(imgUrl)) {
				RequestCreator requestCreator = Picasso.get().load(imgUrl);
				requestCreator.transform(new CircleTransform());
				requestCreator.into(ivProfile, null);
			}
		}
	}

	//region override methods

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target so a result arriving after recreation still has a file to
		// read.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		ButterKnife.bind(this);
		// Permission results reach PermissionManager later through onRequestPermissionsResult.
		PermissionManager.init(this);

		// Must run before populateFields, which reads the presenter's currentUser.
		presenter = new ProfileEditPresenter(this);
		rvToolbar.setOnRippleCompleteListener(rippleView -> onBackPressed());
		// The form is filled before the watcher is attached, so these setText calls do not mark it
		// as changed.
		populateFields();

		TextWatcher myTextWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}


			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			// Any edit sets changed, but an empty first or last name clears it again, even when
			// the edit was to another field; e.g. clearing the last name then tapping save just
			// closes the screen. If a name field is empty, including one hidden for brands, text
			// edits alone never enable saving.
			public void afterTextChanged(Editable s) {
				if (!changed) {
					changed = true;
				}
				if (TextUtils.isEmpty(etLastName.getText().toString())) {
					changed = false;
				}
				if (TextUtils.isEmpty(etFirstName.getText().toString())) {
					changed = false;
				}
			}
		};


		etFirstName.addTextChangedListener(myTextWatcher);
		etLastName.addTextChangedListener(myTextWatcher);
		etEmail.addTextChangedListener(myTextWatcher);
		etCompany.addTextChangedListener(myTextWatcher);
		etPhone.addTextChangedListener(myTextWatcher);
		facbLocation.addTextChangedListener(myTextWatcher);


		rvSave.setOnRippleCompleteListener(rippleView -> saveProfile());
	}

	/**
	 * With changes, hides the keyboard and sends every field plus summary, with 0.0 for both
	 * coordinates and null as the last argument; without changes it acts like back.
	 */
	public void saveProfile() {
		if (changed) {
			KeyboardHelper.hideKeyboard(this);

			KeyboardUtils.setKeyboardVisible(etFirstName, false, this);
			String firstName = etFirstName.getText().toString();
			String lastName = etLastName.getText().toString();
			String email = etEmail.getText().toString();
			String location = facbLocation.getText().toString();
			String phone = etPhone.getText().toString();
			String company_name = etCompany.getText().toString();

			((ProfileEditPresenter) presenter).saveProfile(firstName, lastName, email, location, 0.0, 0.0, phone, company_name, summary, null);
		} else {
			onBackPressed();
		}
	}

	@OnClick(R.id.rlContainer)
	public void onContainerClick() {
		KeyboardHelper.hideKeyboard(this);
	}

	/**
	 * Fills the form from the presenter's user and sets section visibility by role id; the brand
	 * check runs after the switch, so its settings override the role's.
	 */
	@SuppressLint("SetTextI18n")
	public void populateFields() {
		tvTitle.setText(((ProfileEditPresenter) presenter).currentUser.getFullName());
		etFirstName.setText(((ProfileEditPresenter) presenter).currentUser.getFirstName());
		etLastName.setText(((ProfileEditPresenter) presenter).currentUser.getLastName());
		etEmail.setText(((ProfileEditPresenter) presenter).currentUser.getEmail());
		etPhone.setText(((ProfileEditPresenter) presenter).currentUser.getPhone());
		etCompany.setText(((ProfileEditPresenter) presenter).currentUser.getCompanyName());
		facbLocation.setText(((ProfileEditPresenter) presenter).currentUser.getAddress());
		loadProfileImage();

		// Role ids are compared as strings; any id other than "3", "4" or "5" keeps the layout's
		// default visibility and leaves summary unset.
		switch (((ProfileEditPresenter) presenter).currentUser.getRoleId()) {
			case "3":
				rlFieldOfWorkContainer.setVisibility(View.GONE);
				vFieldOfWork.setVisibility(View.GONE);
				vCompany.setVisibility(View.VISIBLE);
				summary = ((ProfileEditPresenter) presenter).currentUser.getDescription();

				break;

			case "4":
				summary = ((ProfileEditPresenter) presenter).currentUser.getDescription();
				vCompany.setVisibility(View.VISIBLE);
				vFieldOfWork.setVisibility(View.VISIBLE);
				break;

			// Role "5" hides the company and summary sections and keeps summary as it was.
			case "5":
				rlFieldOfWorkContainer.setVisibility(View.GONE);
				vFieldOfWork.setVisibility(View.GONE);
				vCompany.setVisibility(View.GONE);
				etCompany.setVisibility(View.GONE);
				rlSummaryContainer.setVisibility(View.GONE);
				break;
		}
		// Brands hide both name fields and show company and summary, whatever the role switch did.
		if (((ProfileEditPresenter) presenter).currentUser.isBrand()) {
			etFirstName.setVisibility(View.GONE);
			etLastName.setVisibility(View.GONE);
			vFieldOfWork.setVisibility(View.GONE);
			rlFieldOfWorkContainer.setVisibility(View.GONE);

			vFirstName.setVisibility(View.GONE);
			vLastname.setVisibility(View.GONE);
			vCompany.setVisibility(View.VISIBLE);
			etCompany.setVisibility(View.VISIBLE);
			rlSummaryContainer.setVisibility(View.VISIBLE);
		}
	}

	//endregion

	@Override
	public void onResume() {
		super.onResume();
		// Registering in onResume delivers a sticky EbSummary posted while SummaryActivity was in
		// front; onPause unregisters again.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
		// Only delegates to the base class.
		return super.onCreateView(name, context, attrs);
	}

	@OnClick(R.id.rlsummary)
	public void onChangeSummaryClick() {
		Intent i = new Intent(this, SummaryActivity.class);
		// An empty summary falls back to the session user's description, not the presenter's
		// currentUser.
		if (TextUtils.isEmpty(summary)) {
			summary = SessionManager.INSTANCE.getUser().getDescription();
		}
		i.putExtra("summary", summary);
		startActivity(i);
	}

	@OnClick({R.id.rlpassword, R.id.et_password})
	public void onChangePasswordClick() {
		Intent i = new Intent(this, ChangePasswordActivity.class);
		startActivity(i);
	}

	@OnClick(R.id.ivProfile)
	public void onProfileClick() {
		// The chosen source comes back through onCameraSelected or onGallerySelected.
		CameraGalleryDialog.newInstance().show(getSupportFragmentManager(), CameraGalleryDialog.class.getName());
	}

	@Override
	public BasePresenter getPresenter() {
		// Returns null; the presenter this screen uses is held in the presenter field instead.
		return null;
	}

	@Override
	public void showFirstNameError() {
		etFirstName.setError(getString(R.string.error_cant_be_empty));
	}

	@Override
	public void showLastNameError() {
		etLastName.setError(getString(R.string.error_cant_be_empty));
	}

	@Override
	public void showEmailError() {
		etEmail.setError(getString(R.string.error_cant_be_empty));
	}

	@Override
	public void showPhoneError() {
		etPhone.setError(getString(R.string.error_check_phone_format));
	}

	@Override
	public void showSaveSuccess() {
		// Clearing changed means a later save tap only closes the screen until something is edited
		// again.
		changed = false;
	}

	@Override
	public void showCloseEditor() {
		// Shows the success toast and reloads the avatar from the session user's image path.
		StyledToast.showToast(getString(R.string.successfully_updated_profile), EditProfileActivity.this);
		loadProfileImage();
	}

	//region events

	@Override
	public void closeView() {

	}

	@Override
	public void onCameraSelected() {
		// On grant, creates the target file, wraps it in a FileProvider URI and starts capture
		// with request code 11; if the file can't be created, the stack trace is printed and no
		// camera is launched.
		PermissionManager.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
			new PermissionCallback() {
				@Override
				public void onDenied() {
					showToast(getString(R.string.pd_camera_permission));
				}

				@Override
				public void onGranted() {
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Create the File where the photo should go

					try {
						photoFile = KeyboardUtils.createImageFile(EditProfileActivity.this);
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}

					// The authority string must match a FileProvider declared in the manifest, or
					// getUriForFile throws.
					Uri photoURI = FileProvider.getUriForFile(EditProfileActivity.this, "com.calvevik.artyhome.fileprovider", photoFile);

					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
					// Start the image capture intent to take photo
					startActivityForResult(takePictureIntent, 11);
				}
			});
	}

	@Override
	public void onGallerySelected() {
		// On grant, opens a picker for any image type with the gallery request code.
		PermissionManager.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
			new PermissionCallback() {
				@Override
				public void onDenied() {
					showToast(getString(R.string.pd_storage_permission));
				}

				@Override
				public void onGranted() {
					final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(intent, getGalleryRequestCode());
				}
			});
	}

	/**
	 * Because the event is sticky, it is delivered on register even if posted earlier; removing it
	 * stops it being delivered again on the next onResume.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EbSummary event) {
		summary = event.getSummary();
		// A new summary always enables saving, even when both names are empty.
		changed = true;
		EventBus.getDefault().removeStickyEvent(event);
	}

	//endregion

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key is written only while a camera file exists, matching the null check in onCreate.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getPath());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {

			//get from camera
			if (requestCode == 11) {
				// The camera wrote the full-size photo to photoFile (EXTRA_OUTPUT).
				Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath());

				// If EXIF can't be read, orientation counts as undefined and the bitmap is used as
				// decoded.
				ExifInterface ei = null;
				try {
					ei = new ExifInterface(photoFile.getPath());
				} catch (IOException e) {
					e.printStackTrace();
				}
				int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);

				// Only the three rotation tags are corrected, e.g. ORIENTATION_ROTATE_90 rotates
				// by 90; mirrored and other values fall through unchanged.
				switch (orientation) {
					case ExifInterface.ORIENTATION_UNDEFINED:
						break;
					case ExifInterface.ORIENTATION_ROTATE_90:
						bitmap = KeyboardUtils.rotateBitmap(bitmap, 90);
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						bitmap = KeyboardUtils.rotateBitmap(bitmap, 180);
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						bitmap = KeyboardUtils.rotateBitmap(bitmap, 270);
						break;
				}
				// Each upload gets a new cache file named by the current time in milliseconds, and
				// the rotated copy is uploaded rather than photoFile.
				File f = new File(getApplicationContext().getCacheDir(), "" + System.currentTimeMillis() + ".jpg");
				KeyboardUtils.saveBitmap(bitmap, f);
				((ProfileEditPresenter) presenter).uploadProfileImage(f);

			} else if (requestCode == getGalleryRequestCode()) {
				//get from gallery
				Uri imageUri = data.getData();
				// The picked image is copied into the cache before upload; if reading the URI
				// throws IOException, the trace is printed and nothing is uploaded.
				File f = new File(getCacheDir(), "" + System.currentTimeMillis() + ".jpg");
				try {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
					KeyboardUtils.saveBitmap(bitmap, f);
					((ProfileEditPresenter) presenter).uploadProfileImage(f);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before leaving, and finish() runs after the default back
		// handling.
		KeyboardHelper.hideKeyboard(this);
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar home button behaves exactly like back.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards grant results so PermissionManager can call the onGranted or onDenied callbacks
		// passed to requestPermissions above.
		PermissionManager.onRequestPermissionsResult(requestCode, grantResults);
	}
}
