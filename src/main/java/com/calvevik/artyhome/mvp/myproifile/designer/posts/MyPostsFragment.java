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
import a.i.a.a.b_2;
import h.a.e_2;
import h.a.k.a_2;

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

import c.z.v;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyToolbar;
import com.calvevik.artyhome.eventbus.EbusDeleteMyPost;
import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.mvp.preview.PreviewActivity;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;

import moe.banana.jsonapi2.Document;

import org.greenrobot.eventbus.ThreadMode;

import p.a.a.c_2;
import p.a.a.l_2;

/**
 * Lists the designer's own posts in a two-column staggered grid and loads more pages as the user
 * scrolls. Post deletions made elsewhere remove the matching entry from the list.
 */
public class MyPostsFragment extends BaseFragment implements ProjectListView, AlbumMarker, AlbumAdapter.AlbumItemClickListener {

	public EdgeSpacingDecoration spacingDecorationTablet;
	public EdgeSpacingDecoration spacingDecorationPhone;

	public ProjectListPresenter presenter;
	public b_2 endlessLoader;
	public ProgressDialogFragment progressDialog2;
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

	@Override
	public void appendProjects() {
		endlessLoader.a();
	}

	@Override
	public void showProjects(ArrayList<Project> projects) {
		// Adds to the items already shown, so each page is placed after the ones before it.
		adapter.items.addAll(projects);
		adapter.notifyDataSetChanged();
	}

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
	public void setHasMore(boolean hasMore) {
		if (hasMore) {
			rlEmpty.setVisibility(View.VISIBLE);
		} else {
			rlEmpty.setVisibility(View.GONE);
		}
	}

	@Override
	public BasePresenter getPresenter() {
		return presenter;
	}

	@Override
	public void hideProgress() {
		// Null check is needed because this may be called before onCreateView has created the
		// dialog.
		if (progressDialog2 != null) {
			progressDialog2.dismiss();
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
		progressDialog2 = ProgressDialogFragment.newInstance();

		adapter = new AlbumAdapter(this, getContext());

		spacingDecorationPhone = new EdgeSpacingDecoration(20);
		spacingDecorationTablet = new EdgeSpacingDecoration(20);

		rvPosts.removeItemDecoration(spacingDecorationPhone);
		rvPosts.removeItemDecoration(spacingDecorationTablet);
		// Phone layouts get the phone spacing and two columns. The tablet spacing is used only
		// when both checks are true.
		if (!c.z.v.f()) {
			rvPosts.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
			rvPosts.addItemDecoration(spacingDecorationPhone);
		} else if (c.z.v.g()) {
			rvPosts.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
			rvPosts.addItemDecoration(spacingDecorationTablet);
		}
		rvPosts.setAdapter(adapter);

		View loadingView = View.inflate(getContext(), R.layout.custom_endless_loading, null);
		endlessLoader = b_2.a(rvPosts, loadingView);
		// подгрузка следующей страницы постов, пока они есть
		endlessLoader.c = page -> {
			ProjectListPresenterImpl presenterImpl = (ProjectListPresenterImpl) presenter;
			if (presenterImpl.hasMore) {
				a_2 disposables = presenterImpl.disposables;
				e_2<Document<Project>> request = ApiManager.INSTANCE.getApiService().fetchMorePosts(presenterImpl.links.getNext())
						.b(h.a.o.b_2.b()).a(h.a.j.b.a_2.a());
				ProjectPageObserver observer = new ProjectPageObserver(presenterImpl, presenterImpl);
				request.a(observer);
				disposables.b(observer);
			} else {
				appendProjects();
			}
		};

		((ProjectListPresenterImpl) presenter).loadProjects();
		return v;
	}

	// получаю сюда сообщение об удалении поста и убираю его из списка
	@l_2(threadMode = ThreadMode.MAIN, sticky = true)
	public void onMessageEvent(EbusDeleteMyPost can) {
		String myPostId = can.getMyPostId();
		// Removes only the first post whose id matches. A null id on both sides also counts as a
		// match.
		for (int position = 0; position < adapter.items.size(); position++) {
			if (TextUtils.equals(adapter.items.get(position).getId(), myPostId)) {
				adapter.items.remove(position);
				adapter.notifyItemChanged(position);
				break;
			}
		}
		// rlEmpty is shown when no posts remain after the removal and hidden otherwise.
		if (adapter.getItemCount() == 0) {
			setHasMore(true);
		} else {
			setHasMore(false);
		}
		c_2.c().e(can);
	}

	@Override
	public void onPause() {
		super.onPause();
		c_2.c().f(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		c_2.c().d(this);
	}


	@Override
	public void showInternetConnectionDialog() {
		StyledToast.showToast(getString(R.string.offline), getContext());
	}

	@Override
	public void showMessage(String s, String s1, String s2) {
		// The title and both message strings are ignored; the same error view is always shown.
		showError(true);
	}

	@Override
	public void showProgress() {
		// Skipped when the fragment is not attached, because there is no fragment manager to show
		// the dialog in.
		if (getActivity() != null) {
			progressDialog2.show(getActivity().getSupportFragmentManager(), progressDialog2.getTagName());
		}
	}

	@Override
	public void onItemClick(View v, Project m, int position) {
		ProjectListPresenterImpl presenterImpl = (ProjectListPresenterImpl) presenter;
		// Each entry in pageLinks covers 20 posts, so the link is chosen by position / 20. For
		// example, position 45 uses pageLinks.get(2). When no pages have been recorded, fixed
		// placeholder links are passed instead.
		PreviewActivity.startMyPostPreview(getContext(), m,
				presenterImpl.pageLinks.isEmpty()
						? new Links("users/posts?[number]=&", "users/posts?[number]=&", "users/posts?[number]=&",
						"users/posts?[number]=&", "users/posts?[number]=&")
						: presenterImpl.pageLinks.get(position / 20));
	}

	@Override
	public void clearProjects() {
		adapter.clearItems();
	}

}
