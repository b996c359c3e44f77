/*
 * Custom Toolbar that inflates a layout with a title, a search field, two icons, a side title and
 * a badge, and configures them from a type attribute. The constructor binds the views, reads type,
 * applies a per-type preset of icons, badge and search state, then wires icon clicks, side-title
 * clicks and the search field's editor action to listener fields that callers set with the setOn
 * methods. setSearchActive and setTitleMode swap between the search field and the title, recording
 * the current mode in searchActive and backActive. Focus changes on the search field show or hide
 * the soft keyboard after a short delay.
 */
package com.calvevik.artyhome.customcontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;

public class ArtyToolbar extends Toolbar
{
	@BindView(R.id.ivIcon) public ImageView ivIcon;
	@BindView(R.id.ivIconBin) public ImageView ivIconLast;
	@BindView(R.id.tvToolbarTitle) public TextView tvToolbarTitle;
	@BindView(R.id.etSearchView) public EditText etSearchView;
	@BindView(R.id.tvSideTitle) public TextView tvSideTitle;
	@BindView(R.id.badge) public TextView tvBadge;

	/**
	 * Used for string and colour lookups and, through the focus listener, to reach the input
	 * method service.
	 */
	public final Context context;

	public boolean searchActive;
	/**
	 * Read by the click lambdas at click time, so setType changes what listeners receive, but the
	 * constructor's preset uses only the value read from the attribute. Type 7 also matters in
	 * setSearchActive and type 4 in setTitleMode.
	 */
	public int type;

	/**
	 * Each listener field starts unset and is invoked from a click or editor-action handler wired
	 * in the constructor.
	 */
	public ArtyToolbar.OnSearchListener searchListener;
	public ArtyToolbar.OnMenuIconListener menuIconListener;
	public ArtyToolbar.OnSideTitleListener sideTitleListener;
	public ArtyToolbar.OnLastIconListener lastIconListener;
	public ArtyToolbar.OnBackIconListener backIconListener;

	/**
	 * Set only by setTitleMode: true when the back navigation icon was put in place there.
	 */
	public boolean backActive;

	public ArtyToolbar(final Context context, AttributeSet attrs )
	{
		super(context, attrs);

		this.context = context;

		LayoutInflater mInflater = LayoutInflater.from(this.context);
		// The layout is attached to this toolbar, so binding must come before the presets, which
		// all touch bound views.
		View appView = mInflater.inflate(R.layout.custom_toolbar, this);
		ButterKnife.bind(this, appView);

		// Read the type attribute
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArtyToolbar, 0, 0);
		try
		{
			// Reads the first attribute of the ArtyToolbar styleable; when absent the result is
			// -1, which lands in the default case and leaves the inflated layout unchanged.
			type = a.getInt(0, -1);
		} finally
		{
			// TypedArray objects are shared and must be recycled.
			a.recycle();
		}

		// Type 4 has no case here and gets no preset; it is only distinguished later by
		// setTitleMode.
		switch (type)
		{
			case (0):
			{
				setMenuIconVisible(false);
				setLastIconVisible(false);

				// A count of 0 hides the badge rather than showing "0".
				setNotificationBadge(0);
				break;
			}
			case (1):
			{
				// setSearchActive(false) makes the menu icon visible, so the setMenuIconVisible
				// calls that follow decide its final state; type 8 hides it again after this
				// reset.
				setSearchActive(false);

				setMenuIconDrawable(R.drawable.ic_search);
				setMenuIconVisible(true);
				setLastIconVisible(false);

				setNotificationBadge(0);
				break;
			}
			case (2):
			{
				setMenuIconVisible(true);
				setLastIconVisible(false);
				setMenuIconDrawable(R.drawable.ic_edit);

				setNotificationBadge(0);
				break;
			}
			case (3):
			{
				setMenuIconVisible(true);
				setLastIconVisible(true);

				setNotificationBadge(0);
				break;
			}
			case (5):
			{
				setMenuIconVisible(false);
				setLastIconVisible(false);

				// Type 5 is the only preset that shows the badge, with the text "2".
				setNotificationBadge(2);
				break;
			}
			case (6):
			{
				setMenuIconVisible(false);
				setLastIconVisible(false);

				setNotificationBadge(0);

				setSideTitleVisible(true);
				setSideTitle(this.context.getString(R.string.save));
				setSideTextColor(ContextCompat.getColor(this.context, R.color.gray_1));
				break;
			}
			case (7):
			{
				setSearchActive(false);

				setMenuIconDrawable(R.drawable.ic_search);
				setMenuIconVisible(true);
				setLastIconVisible(false);
				// Type 7 does not touch the badge, so it keeps whatever visibility the layout gave
				// it.
				break;
			}
			case (8):
			{
				setSearchActive(false);

				setLastIconDrawable(R.drawable.ic_drop_black);
				setMenuIconVisible(false);
				setLastIconVisible(true);

				setNotificationBadge(0);
				break;
			}
			case (9):
			{
				setSearchActive(false);

				setMenuIconDrawable(R.drawable.ic_filter);
				setLastIconDrawable(R.drawable.ic_search);
				setMenuIconVisible(true);
				setLastIconVisible(true);

				setNotificationBadge(0);
				break;
			}
			default:
			{
				break;
			}
		}

		// Each icon listener receives the type current when the click happens.
		ivIcon.setOnClickListener(view -> menuIconListener.onMenuIconClick(type));
		ivIconLast.setOnClickListener(view -> lastIconListener.onLastIconClick(type));
		tvSideTitle.setOnClickListener(view -> sideTitleListener.onSideTitleClick());
		etSearchView.setOnEditorActionListener((view, actionId, event) ->
		{
			// Either a hardware search key or the keyboard's search action triggers a search, and
			// empty text is ignored; returning false leaves the event to the default handling.
			if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) || (actionId == EditorInfo.IME_ACTION_SEARCH))
			{
				if (view != null && !TextUtils.isEmpty(view.getText()))
				{
					searchListener.onSearch(view.getText().toString());
				}
			}
			return false;
		});
		etSearchView.setOnFocusChangeListener((view, isTrue) ->
		{
			if (isTrue)
			{
				// Show the keyboard once the view has focus
				view.postDelayed(() -> toggleKeyboard(view.findFocus(), true, context), 200);
			}
			else
			{
				// Both keyboard changes are posted to the view's queue and run later (200 ms to
				// show, 100 ms to hide) rather than inside the focus callback itself.
				view.postDelayed(() -> toggleKeyboard(view, false, context), 100);
			}
		});
	}

	/**
	 * Observer for text-change events: each event's current text goes to onSearch, an error's
	 * localized message goes to onSearchError, and completion does nothing.
	 */
	private io.reactivex.observers.DisposableObserver<com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent> getSearchObserver()
	{
		return new io.reactivex.observers.DisposableObserver()
		{
			@Override
			public void onNext(Object s)
			{
				com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent text = (com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent) s;

				searchListener.onSearch(text.text().toString());
			}

			@Override
			public void onError(Throwable e)
					{
						searchListener.onSearchError(e.getLocalizedMessage());
					}

					@Override
					public void onComplete() {}
				};
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public boolean isBackActive()
	{
		return backActive;
	}

	public boolean isSearchActive()
	{
		return searchActive;
	}

	public void setLastIconDrawable(int icon)
	{
		ivIconLast.setImageResource(icon);
	}

	public void setLastIconVisible(boolean isVisible)
	{
		if (isVisible)
		{
			ivIconLast.setVisibility(VISIBLE);
		}
		else
		{
			ivIconLast.setVisibility(GONE);
		}

	}

	public void setMenuIconDrawable(int icon)
	{
		ivIcon.setImageResource(icon);
	}

	public void setMenuIconVisible(boolean isVisible)
	{
		if (isVisible)
		{
			ivIcon.setVisibility(VISIBLE);
		}
		else
		{
			ivIcon.setVisibility(GONE);
		}
	}

	/**
	 * Zero hides the badge; any other count, negatives included, is shown as its decimal text.
	 */
	public void setNotificationBadge(int count)
	{
		if (count == 0)
		{
			tvBadge.setVisibility(GONE);
		}
		else
		{
			tvBadge.setVisibility(VISIBLE);
			tvBadge.setText(Integer.toString(count));
		}
	}

	public void setOnBackIconListener(OnBackIconListener backIconListener)
	{
		this.backIconListener = backIconListener;
	}

	public void setOnLastIconListener(OnLastIconListener lastIconListener)
	{
		this.lastIconListener = lastIconListener;
	}

	public void setOnMenuIconListener(OnMenuIconListener menuIconListener)
	{
		this.menuIconListener = menuIconListener;
	}

	public void setOnSearchListener(OnSearchListener searchListener)
	{
		this.searchListener = searchListener;
	}

	public void setOnSideTitleAction(OnSideTitleListener sideTitleListener)
	{
		this.sideTitleListener = sideTitleListener;
	}

	/**
	 * Activating puts a back navigation icon in place, replaces the title with the search field,
	 * hides the menu icon and badge, and requests focus so the focus listener raises the keyboard.
	 * Deactivating restores the title and menu icon but leaves the navigation icon as it is.
	 */
	public void setSearchActive(boolean isActive)
	{
		if (isActive)
		{
			setNavigationIcon(R.drawable.ic_back);
			etSearchView.setVisibility(VISIBLE);
			tvToolbarTitle.setVisibility(GONE);
			ivIcon.setVisibility(GONE);
			searchActive = true;
			etSearchView.requestFocus();
			tvBadge.setVisibility(GONE);
		}
		else
		{
			etSearchView.setVisibility(GONE);
			tvToolbarTitle.setVisibility(VISIBLE);
			ivIcon.setVisibility(VISIBLE);
			searchActive = false;
			etSearchView.clearFocus();

			// The badge is shown again only for type 7, and only when its text is not "0".
			if (!tvBadge.getText().equals("0") && type == 7)
			{
				tvBadge.setVisibility(VISIBLE);
			}
		}
	}

	public void setSideTextColor(int color)
	{
		tvSideTitle.setTextColor(color);
	}

	public void setSideTitle(String title)
	{
		tvSideTitle.setText(title);
	}

	public void setSideTitleVisible(boolean isVisible)
	{
		if (isVisible)
		{
			tvSideTitle.setVisibility(VISIBLE);
		}
		else
		{
			tvSideTitle.setVisibility(GONE);
		}
	}

	public void setTitle(String title)
	{
		tvToolbarTitle.setText(title);
	}

	/**
	 * With activityInfo true, a back icon replaces both icons and backActive becomes true;
	 * otherwise the last icon shows and the menu icon shows for every type but 4. In both cases
	 * the title is shown with textToShow and the search field is hidden, without changing
	 * searchActive.
	 */
	public void setTitleMode(boolean activityInfo, String textToShow)
	{
		if (activityInfo) // Put button back and hide last icon
		{
			setNavigationIcon(R.drawable.ic_back);
			backActive = true;

			setLastIconVisible(false);
			setMenuIconVisible(false);
		}
		else // Show last icon and, except for type 4, the menu icon
		{
			backActive = false;

			setLastIconVisible(true);

			if (getType() == 4)
				setMenuIconVisible(false);
			else
				setMenuIconVisible(true);
		}

		tvToolbarTitle.setVisibility(VISIBLE);
		tvToolbarTitle.setText(textToShow);
		etSearchView.setVisibility(GONE);
	}

	/**
	 * Showing targets the given view directly, while hiding works through that view's window
	 * token, so the view passed in must be attached to a window.
	 */
	public final void toggleKeyboard(View view, boolean isVisible, Context context)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (isVisible)
		{
			if (imm != null) imm.showSoftInput(view, 0);
		}
		else
		{
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public interface OnMenuIconListener
	{
		void onMenuIconClick(int type);
	}

	public interface OnLastIconListener
	{
		void onLastIconClick(int type);
	}

	public interface OnBackIconListener
	{

	}

	public interface OnSearchListener
	{
		void onSearch(String query);

		void onSearchError(String message);
	}

	public interface OnSideTitleListener
	{
		void onSideTitleClick();
	}
}
