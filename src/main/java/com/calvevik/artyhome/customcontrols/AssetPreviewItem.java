/*
 * Page view that previews one project asset: a TagDrawer holding a tagged image, a bottom overlay,
 * and a profile block with the designer's name, project name and likes. It registers itself as the
 * tag view's anywhere-click listener and the drawer's state listener. Taps toggle the hosting
 * preview fragment's toolbar and the visibility of every item, while opening and closing the
 * drawer hides and restores the overlay and toolbar. Reaching the fragment requires
 * previewItemListener to be an AdapterPreviewItemListener, set before any tap, drawer change or
 * showDesignerInfo call.
 */
package com.calvevik.artyhome.customcontrols;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.payload.TaggedUri;
import app.inspiration.preview.AdapterPreviewItemListener;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.designers.ProfileImage;
import com.calvevik.artyhome.customviews.TagDrawer;
import com.calvevik.artyhome.customviews.TagView;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.mvp.preview.InspirationPreviewFragment;

public class AssetPreviewItem extends RelativeLayout implements TagView.OnAnywhereClickListener, TagDrawer.DrawerStateListener
{
	public TagDrawer tagDrawer;
	public TagView tagView;

	public RelativeLayout profileContainer;
	public TextView fullnameView;
	public TextView projectNameView;
	public TextView likesView;
	public View overlayBottom;

	public ProfileImage profileImage;

	public PreviewItemListener previewItemListener;

	/**
	 * Starts true and is cleared by hideProfile; no shown method sets it back, so a hidden profile
	 * stays hidden through showOverlay and setVisibility.
	 */
	public boolean profileVisible = true;

	public AssetPreviewItem(Context context )
	{
		super(context);
		initViews();
	}

	public AssetPreviewItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public AssetPreviewItem(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews();
	}

	@Override
	public void onAnywhereClick()
	{
		// While the drawer is open, a tap only closes it and leaves the controls alone.
		if (tagDrawer.isDrawerOpen())
		{
			tagDrawer.closeDrawer();
		}
		else
		{
			// Toggle the fragment's toolbar and the visibility of the preview items
			InspirationPreviewFragment fragment = ((AdapterPreviewItemListener) previewItemListener).callback.getFragment();
			// hideControls is read before it is flipped: when it is false, the toolbar and items
			// are made visible and the flag becomes true, so the next tap hides them both.
			ViewGroup toolbar = fragment.toolbar;
			toolbar.setVisibility(fragment.hideControls ? GONE : VISIBLE);

			InspirationPreviewFragment.PreviewAdapter adapter = fragment.adapter;
			boolean itemsVisible = !fragment.hideControls;
			for (int i = 0; i < adapter.getItemCount(); i++)
			{
				adapter.assets.get(i).setVisible(itemsVisible);
			}
			// Rebinds all items so each asset's new visibility is applied.
			adapter.notifyDataSetChanged();

			// XOR with true flips the flag.
			fragment.hideControls ^= true;
		}
	}

	@Override
	public void onDrawerClosed()
	{
		// The overlay and the fragment's toolbar follow the drawer: closing it shows them both
		// again.
		showOverlay();
		((AdapterPreviewItemListener) previewItemListener).callback.getFragment().setToolbarHidden(false);
	}

	@Override
	public void onDrawerOpened()
	{
		hideOverlay();
		((AdapterPreviewItemListener) previewItemListener).callback.getFragment().setToolbarHidden(true);
	}

	public void resetZoom()
	{
		tagDrawer.closeDrawer();
	}

	/**
	 * Leaves profileVisible untouched so showOverlay can restore the profile block afterwards.
	 */
	public void hideOverlay()
	{
		overlayBottom.setVisibility(GONE);
		profileContainer.setVisibility(GONE);
	}

	public void hideProfile()
	{
		profileContainer.setVisibility(GONE);
		profileVisible = false;
	}

	public final void initViews()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.item_inspiration_preview, this, true);

		// The drawer carries the ivImage id; the tag view comes from the drawer instead of the
		// layout.
		tagDrawer = findViewById(R.id.ivImage);
		tagView = tagDrawer.getTagView();
		tagDrawer.setTagDrawerListener(this);
		tagView.setOnAnywhereClickListener(this);

		profileContainer = findViewById(R.id.profileContainer);
		projectNameView = findViewById(R.id.tvProjectName);
		likesView = findViewById(R.id.tvLikes);
		fullnameView = findViewById(R.id.tvFullname);
		profileImage = findViewById(R.id.profileImage);

		overlayBottom = findViewById(R.id.overlayBottom);
		findViewById(R.id.overlayTop);

		// Images in this preview are shown in viewing mode only.
		tagView.setMode(TagView.Mode.VIEWING);
	}

	public float getCurrentZoom() { return tagView.getCurrentZoom(); }

	public void showOverlay()
	{
		overlayBottom.setVisibility(VISIBLE);
		profileContainer.setVisibility(VISIBLE);
		// This second call overrides the first, so the profile block ends up visible only while
		// profileVisible is true.
		profileContainer.setVisibility(profileVisible ? VISIBLE:GONE);
	}

	public void setAsset(ProjectAsset asset)
	{
		// KeyboardUtils.toTaggedUri turns the asset into a uri string and its tags, which are
		// drawn over the parsed image.
		TaggedUri project = KeyboardUtils.toTaggedUri(asset);

		tagView.setImageWithTags(Uri.parse(project.uri), project.tags);
	}

	public void setFullname(String fullname)
	{
		fullnameView.setText(fullname);
	}

	public void setIsDesigner(boolean isDesigner)
	{
		// Only hides the name and profile image; passing true does not show them again.
		if (!isDesigner)
		{
			fullnameView.setVisibility(GONE);
			profileImage.setVisibility(GONE);
		}
	}

	/**
	 * Shows the name and profile image of the designer of the project of the asset the preview
	 * was opened on.
	 */
	public void showDesignerInfo()
	{
		ProjectAsset asset = ((AdapterPreviewItemListener) previewItemListener).callback.getFragment().presenter.asset;
		// The project is looked up by type "project" and the asset's project id, and the first
		// entry of its user list is taken as the designer, so that list must not be empty.
		User designer = ((Project) asset.getContext().find("project", String.valueOf(asset.getProject_id()))).getProject_user().get(0).getUser();
		setFullname(designer.getFullName());
		profileImage.setProfileImage(designer.getProfileImagePath(), designer.getInitials());
	}

	public void setLikes(String likes)
	{
		likesView.setText(likes);
	}

	public void setPreviewItemListener(PreviewItemListener previewItemListener)
	{
		this.previewItemListener = previewItemListener;
	}

	public void setProjectName(String name)
	{
		projectNameView.setText(name);
	}

	public void setVisibility(boolean isVisible)
	{
		// The profile block needs both isVisible and profileVisible, while the tags follow
		// isVisible alone; this overload takes a boolean, unlike the inherited setVisibility(int).
		int visibility = isVisible && profileVisible ? VISIBLE:GONE;

		profileContainer.setVisibility(visibility);

		tagView.setTagVisible(isVisible);
	}

	public interface PreviewItemListener
	{

	}
}
