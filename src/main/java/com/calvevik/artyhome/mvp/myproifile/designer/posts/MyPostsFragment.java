/*
 * Shows a paged grid of posts loaded through ProjectListPresenterImpl, which calls back into the
 * ProjectListView methods here to add items, switch the empty view, show progress or errors and
 * close the screen. onCreateView wires up the presenter, AlbumAdapter, layout and
 * EndlessScrollHelper and only then starts the first load, so every callback finds its views and
 * adapter ready. Later pages are fetched from the scroll listener using the presenter's own paging
 * fields, and the results come back through the same presenter. While resumed, the fragment also
 * listens on EventBus for deleted posts and removes the matching item.
 */
package com.calvevik.artyhome.mvp.myproifile.designer.posts;

import app.ui.animation.EdgeSpacingDecoration;
import app.ui.helpers.dialogs.ProgressDialogFragment;
import app.ui.util.StyledToast;
import mvp.base.BaseFragment;
import app.inspiration.album.AlbumAdapter;
import app.inspiration.album.AlbumMarker;
import app.projects.list.ProjectListPresenter;
import app.projects.list.ProjectListPresenterImpl;
import app.projects.list.ProjectListView;
import app.projects.list.ProjectPageObserver;
import app.network.api.ApiManager;
import app.ui.recycler.paging.EndlessScrollHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyToolbar;
import com.calvevik.artyhome.eventbus.EbusDeleteMyPost;
import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.mvp.preview.PreviewActivity;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;

import moe.banana.jsonapi2.Document;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPostsFragment extends BaseFragment implements ProjectListView, AlbumMarker, AlbumAdapter.AlbumItemClickListener {

	public EdgeSpacingDecoration spacingDecorationTablet;
	public EdgeSpacingDecoration spacingDecorationPhone;

	public ProjectListPresenter presenter;
	public EndlessScrollHelper endlessLoader;
	public ProgressDialogFragment activityProgressDialog;
	public AlbumAdapter adapter;

	@BindView(R.id.toolbar)
	public ArtyToolbar toolbar;

	@BindView(R.id.rvPosts)
	public RecyclerView rvPosts;

	@BindView(R.id.rl_empty)
	public View rlEmpty;

	@BindView(R.id.progress_bar)
	public ProgressBar progressBar;

	public static MyPostsFragment newInstance() {
		Bundle args = new Bundle();
		MyPostsFragment fragment = new MyPostsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Only stops EndlessScrollHelper's loading state; the load-more listener below also calls it
	 * directly when the presenter reports no further pages.
	 */
	@Override
	public void appendProjects() {
		endlessLoader.stopLoading();
	}

	/**
	 * Items are appended to the adapter's list rather than replacing it, and the whole list is
	 * redrawn; clearProjects is what empties it.
	 */
	@Override
	public void showProjects(ArrayList<Project> projects) {
		adapter.projects.addAll(projects);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Retry, retry dismissal and closeView all finish the host activity, because this fragment is
	 * the only content MyPostsActivity puts on screen.
	 */
	@Override
	public void onRetryClicked() {
		getActivity().finish();
	}

	@Override
	public void closeView() {
		super.closeView();
		getActivity().finish();
	}

	@Override
	public void showEmpty(boolean empty) {
		if (empty) {
			rlEmpty.setVisibility(View.VISIBLE);
		} else {
			rlEmpty.setVisibility(View.GONE);
		}
	}

	@Override
	public BasePresenter getPresenter() {
		return presenter;
	}

	/**
	 * The dialog is created in onCreateView, so the null check covers calls that arrive before the
	 * view exists.
	 */
	@Override
	public void hideProgress() {
		if (activityProgressDialog != null) {
			activityProgressDialog.dismiss();
		}
	}

	@Override
	public void onRetryDismissed() {
		super.onRetryDismissed();
		getActivity().finish();
	}

	@OnClick(R.id.ivBack)
	public void onBackClicked() {
		getActivity().onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fr_my_posts_designer, container, false);
		ButterKnife.bind(this, v);

		presenter = new ProjectListPresenterImpl(this);
		activityProgressDialog = ProgressDialogFragment.newInstance();

		adapter = new AlbumAdapter(this, getContext());

		spacingDecorationPhone = new EdgeSpacingDecoration(20);
		spacingDecorationTablet = new EdgeSpacingDecoration(20);

		rvPosts.removeItemDecoration(spacingDecorationPhone);
		rvPosts.removeItemDecoration(spacingDecorationTablet);
		// Portrait gets a two-column vertical staggered grid with the phone spacing. Landscape
		// gets the same grid with the tablet spacing only on tablets, and on a landscape phone
		// neither branch sets a layout manager here.
		if (!KeyboardUtils.isLandscape()) {
			rvPosts.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
			rvPosts.addItemDecoration(spacingDecorationPhone);
		} else if (KeyboardUtils.isTablet()) {
			rvPosts.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
			rvPosts.addItemDecoration(spacingDecorationTablet);
		}
		rvPosts.setAdapter(adapter);

		View loadingView = View.inflate(getContext(), R.layout.custom_endless_loading, null);
		endlessLoader = EndlessScrollHelper.attach(rvPosts, loadingView);
		// подгрузка следующей страницы постов, пока они есть
		endlessLoader.onLoadMoreListener = page -> {
			// The listener reads the presenter's fields directly. While mHasMore is true it
			// requests the URL from mNextLinks.getNext() on the io scheduler, delivers the result
			// on the main thread to a ProjectPageObserver that is given the presenter twice, and
			// adds that observer to mDisposables so it is disposed with the presenter's other
			// subscriptions. When mHasMore is false, it only stops the loading footer.
			ProjectListPresenterImpl presenterImpl = (ProjectListPresenterImpl) presenter;
			if (presenterImpl.mHasMore) {
				CompositeDisposable disposables = presenterImpl.mDisposables;
				Observable<Document<Project>> request = ApiManager.INSTANCE.getProjectsService().fetchMorePosts(presenterImpl.mNextLinks.getNext())
						.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
				ProjectPageObserver observer = new ProjectPageObserver(presenterImpl, presenterImpl);
				request.subscribe(observer);
				disposables.add(observer);
			} else {
				appendProjects();
			}
		};

		((ProjectListPresenterImpl) presenter).loadProjects();
		return v;
	}

	// получаю сюда сообщение об удалении поста и убираю его из списка
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onMessageEvent(EbusDeleteMyPost can) {
		// Only the first item whose id equals the event's id is removed, and notifyItemRemoved
		// updates just that row. If no id matches, the list stays as it was but the empty view is
		// still set from the current count; TextUtils.equals counts two null ids as equal.
		String myPostId = can.getMyPostId();
		for (int position = 0; position < adapter.projects.size(); position++) {
			if (TextUtils.equals(adapter.projects.get(position).getId(), myPostId)) {
				adapter.projects.remove(position);
				adapter.notifyItemRemoved(position);
				break;
			}
		}
		if (adapter.getItemCount() == 0) {
			showEmpty(true);
		} else {
			showEmpty(false);
		}
		// The event is sticky, so without this it would be delivered again at the next register in
		// onResume; removing it makes each deletion apply once.
		EventBus.getDefault().removeStickyEvent(can);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Registration covers only the resumed period; a sticky event posted while paused is
		// delivered when onResume registers again.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}


	@Override
	public void showInternetConnectionDialog() {
		StyledToast.showToast(getString(R.string.offline), getContext());
	}

	@Override
	public void showMessage(String message, String errorCode, String resultCode) {
		// The message and both codes are ignored; the same error view is always shown.
		showError(true);
	}

	@Override
	public void showProgress() {
		// Skipped when detached, since the dialog needs the activity's fragment manager.
		if (getActivity() != null) {
			activityProgressDialog.show(getActivity().getSupportFragmentManager(), activityProgressDialog.getTagName());
		}
	}

	@Override
	public void onItemClick(View v, Project m, int position) {
		ProjectListPresenterImpl presenterImpl = (ProjectListPresenterImpl) presenter;
		// The preview gets the mLinksHistory entry at index position / 20, so position 45 maps to
		// entry 2; with an empty history, a Links built from fixed strings is passed instead.
		PreviewActivity.startMyPostPreview(getContext(), m,
				presenterImpl.mLinksHistory.isEmpty()
						? new Links("users/posts?[number]=&", "users/posts?[number]=&", "users/posts?[number]=&",
						"users/posts?[number]=&", "users/posts?[number]=&")
						: presenterImpl.mLinksHistory.get(position / 20));
	}

	@Override
	public void clearProjects() {
		adapter.clearItems();
	}

}
