/*
 * Shows a bottom sheet with a designer's or brand's name, description and website, taken from a
 * serialized user in the fragment arguments. setupDialog inflates the layout, binds the views with
 * ButterKnife, picks the user, then fills the views. The website row is hidden when the URL is
 * empty; otherwise tapping the link tries to open it in another app.
 */
package com.calvevik.artyhome.mvp.designerinfo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.User;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DesignerInfoDialog extends BottomSheetDialogFragment {

	@BindView(R.id.tvNameHeader) public TextView tvFullName;
	@BindView(R.id.tvProjectDescription) public TextView tvSummary;
	@BindView(R.id.ivWebSite) public ImageView ivWebSite;
	@BindView(R.id.tvWebsite) public TextView tvWebsite;

	public User designer;

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		View contentView = View.inflate(getContext(), R.layout.fr_designer_info, null);
		dialog.setContentView(contentView);
		ButterKnife.bind(this, contentView);
		// The arguments bundle must be set before the dialog is built, and "designerSerialized"
		// wins over "brand_serialized"; if neither key exists, getString returns null and that
		// null is what gets deserialized.
		if (getArguments().containsKey("designerSerialized")) {
			designer = KeyboardUtils.deserializeUser(getArguments().getString("designerSerialized"));
		} else {
			designer = KeyboardUtils.deserializeUser(getArguments().getString("brand_serialized"));
		}

		tvWebsite.setText(designer.getWebsiteUrl());
		// OR-ing in the underline flag keeps the view's other paint flags while making the URL
		// look like a link.
		tvWebsite.setPaintFlags(tvWebsite.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tvWebsite.setOnClickListener(v -> {
			try {
				// The URL is read back from the TextView at click time, and any failure, such as
				// no app able to handle the link, shows the toast instead of crashing.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(tvWebsite.getText().toString()));
				startActivity(i);
			} catch (Exception e) {
				Toast.makeText(getContext(), R.string.cant_open_url, Toast.LENGTH_SHORT).show();
			}
		});
		// The click listener stays attached, but a GONE view cannot be tapped.
		if (TextUtils.isEmpty(designer.getWebsiteUrl())) {
			ivWebSite.setVisibility(View.GONE);
			tvWebsite.setVisibility(View.GONE);
		}
		tvFullName.setText(designer.getFullName());
		tvSummary.setText(designer.getDescription());
	}
}
