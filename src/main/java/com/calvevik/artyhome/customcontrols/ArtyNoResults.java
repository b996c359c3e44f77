/*
 * Empty-state view that inflates a layout holding an icon, title and subtitle block plus a
 * separate search-message text, and switches between the two. The constructor binds the child
 * views, reads the noResultsType attribute into type and calls updateView, which fills the block
 * for types 1 to 6 or shows only the search text for type 7. setType stores a new type and re-runs
 * updateView. updateSearchResults sets this whole view's visibility from the list state, then
 * either shows a fixed no-matches message while searching or falls back to updateView.
 */
package com.calvevik.artyhome.customcontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;

public class ArtyNoResults extends RelativeLayout
{
	@BindView(R.id.ivNoResults) public ImageView ivNoResults;
	@BindView(R.id.tvNoResultsTitle) public TextView tvNoResultsTitle;
	@BindView(R.id.tvNoResultsSubtitle) public TextView tvNoResultsSubtitle;
	@BindView(R.id.noItemsResults) public RelativeLayout noItemsResults;
	@BindView(R.id.noSearchItemsResults) public TextView noSearchItemsResults;

	/**
	 * Kept for the string lookups in setNoSearchItemResults, updateSearchResults and updateView.
	 */
	public Context context;

	/**
	 * Selects the branch in updateView: 1 to 7 are handled, and any other value leaves the
	 * children exactly as they are.
	 */
	public int type;

	public ArtyNoResults(Context context, AttributeSet attrs )
	{
		super(context, attrs);

		this.context = context;

		LayoutInflater mInflater = LayoutInflater.from(context);
		// With this as root, the layout's children are attached to this RelativeLayout; binding
		// must happen before updateView, which dereferences every bound field.
		final View appView = mInflater.inflate(R.layout.inc_arty_aladin_view, this);
		ButterKnife.bind(this, appView);

		// Read the type attribute
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArtyNoResults, 0, 0);
		try
		{
			// A missing attribute gives 0, which matches no case in updateView, so the inflated
			// content stays as it is.
			type = a.getInt(R.styleable.ArtyNoResults_noResultsType, 0);
		} finally
		{
			// TypedArray objects are shared and must be recycled.
			a.recycle();
		}

		// Runs after type is read so the first content shown matches the attribute.
		updateView();
	}

	/**
	 * Changes only the search text, not which child is visible. For example, a title of sofa gives
	 * the no_results_found string followed by " 'sofa'".
	 */
	public void setNoSearchItemResults(String title)
	{
		noSearchItemsResults.setText(context.getString(R.string.no_results_found) + " '" + title + "'");
	}

	public void setType(int type)
	{
		this.type = type;

		updateView();
	}

	public void updateSearchResults(boolean listEmpty, boolean searchActive)
	{
		// INVISIBLE rather than GONE keeps this view's layout space while the list has items.
		setVisibility(listEmpty ? VISIBLE:INVISIBLE);
		if (searchActive)
		{
			noItemsResults.setVisibility(GONE);
			noSearchItemsResults.setVisibility(VISIBLE);
			noSearchItemsResults.setText(context.getString(R.string.no_matches_found));
		}
		else
		{
			// Outside search the type-specific content comes back, which for types 1 to 6 also
			// hides the search text again.
			updateView();
		}
	}

	public final void updateView()
	{
		switch (type)
		{
			// Type 1 sets no subtitle, so the layout's subtitle, or one set by an earlier type,
			// stays on screen.
			case (1):
			{
				noItemsResults.setVisibility(VISIBLE);
				noSearchItemsResults.setVisibility(GONE);
				ivNoResults.setImageResource(R.drawable.ic_aladin_s_lamp);
				tvNoResultsTitle.setText(context.getString(R.string.nothing_here_but_me));
				break;
			}
			case (2):
			{
				noItemsResults.setVisibility(VISIBLE);
				noSearchItemsResults.setVisibility(GONE);
				ivNoResults.setImageResource(R.drawable.ic_aladin_s_lamp);
				tvNoResultsTitle.setText(context.getString(R.string.nothing_here_but_me));
				tvNoResultsSubtitle.setText(R.string.saved_room_will_show_up);
				break;
			}
			case (3):
			{
				noItemsResults.setVisibility(VISIBLE);
				noSearchItemsResults.setVisibility(GONE);
				ivNoResults.setImageResource(R.drawable.ic_aladin_s_lamp);
				tvNoResultsTitle.setText(context.getString(R.string.nothing_here_but_me));
				tvNoResultsSubtitle.setText(R.string.your_favorite_designers);
				break;
			}
			case (4):
			{
				noItemsResults.setVisibility(VISIBLE);
				noSearchItemsResults.setVisibility(GONE);
				ivNoResults.setImageResource(R.drawable.ic_aladin_s_lamp);
				tvNoResultsTitle.setText(context.getString(R.string.nothing_here_but_me));
				tvNoResultsSubtitle.setText(R.string.your_favorite_brands);
				break;
			}
			case (5):
			{
				noItemsResults.setVisibility(VISIBLE);
				noSearchItemsResults.setVisibility(GONE);
				ivNoResults.setImageResource(R.drawable.ic_aladin_s_lamp);
				tvNoResultsTitle.setText(context.getString(R.string.nothing_here_but_me));
				tvNoResultsSubtitle.setText(R.string.your_favorite_furniture_will_show_up_here);
				break;
			}
			case (6):
			{
				noItemsResults.setVisibility(VISIBLE);
				noSearchItemsResults.setVisibility(GONE);
				ivNoResults.setImageResource(R.drawable.ic_aladin_s_lamp);
				tvNoResultsTitle.setText(context.getString(R.string.nothing_here_but_me));
				tvNoResultsSubtitle.setText(R.string.your_favorite_designs_will_show_up_here);
				break;
			}
			// Type 7 only swaps which child is visible and leaves the search text's content
			// untouched.
			case (7):
			{
				noItemsResults.setVisibility(GONE);
				noSearchItemsResults.setVisibility(VISIBLE);
				break;
			}
			default:
			{
				break;
			}
		}
	}
}
