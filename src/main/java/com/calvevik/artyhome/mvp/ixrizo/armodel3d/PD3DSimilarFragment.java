/*
 * Shows the models that share one furniture type in a horizontal, endlessly scrolling list inside
 * PD3DFragment. The presenter is made in onCreate, and onCreateView asks it for the first page.
 * The presenter answers through the SimilarModelsView callbacks: results go into the adapter and
 * the no-results text, while progress, messages and errors are passed to the parent. Scrolling
 * near the end asks the presenter for more until it reports none left. The fragment must be a
 * child of PD3DFragment, because almost every callback casts its parent to that type.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import app.similar.SimilarModelsPresenter;
import app.similar.SimilarModelsView;
import app.ui.recycler.paging.EndlessScrollHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.mvp.ixrizo.model.FurnitureAdapter;
import com.jalrator.mytymodule.basemvp.BasePresenter;


import java.util.ArrayList;

/**
 * Lists the models of the selected model's furniture type, page by page, inside PD3DFragment. A
 * tap on a model goes to the parent as a tap in the furniture list does.
 */
public class PD3DSimilarFragment extends Fragment implements SimilarModelsView, FurnitureAdapter.FurnitureClickListener {

    /**
     * Made in onCreate, before onCreateView asks it for the first page, so it already exists when
     * the view is built.
     */
    public SimilarModelsPresenter presenter;
    public FurnitureAdapter adapter;
    public EndlessScrollHelper endlessScroll;
    /**
     * Set only in onCreateView, so the callbacks that toggle it can only run once the view exists.
     */
    public View tvNoResults;

    public static PD3DSimilarFragment newInstance(String furnitureType) {
        Bundle args = new Bundle();
        args.putString("furniture_type", furnitureType);
        PD3DSimilarFragment fragment = new PD3DSimilarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SimilarModelsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_pd_3d_similar, container, false);
        tvNoResults = view.findViewById(R.id.tvNoResults);
        // Back skips the info panel and returns straight to the parent's options.
        view.findViewById(R.id.ivBack).setOnClickListener(v -> getParentFragment3D().resetOptions());

        RecyclerView rvModels = view.findViewById(R.id.rvModels);
        adapter = new FurnitureAdapter(new ArrayList<>(), this);
        rvModels.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvModels.setAdapter(adapter);
        // The inflated loading layout is handed to the helper as the footer shown while a page
        // loads.
        endlessScroll = EndlessScrollHelper.attach(rvModels, View.inflate(getActivity(), R.layout.custom_endless_loading, null));
        // Further pages follow the next link of the last page.
        endlessScroll.onLoadMoreListener = page -> {
            // The presenter's hasMore flag is read again on every load-more event, so this
            // decision follows the last page that arrived.
            if (presenter.hasMore) {
                presenter.filterByTag("");
            } else {
                // With nothing left to load, the helper's loading state is ended so the footer
                // does not stay on screen.
                endlessScroll.stopLoading();
            }
        };

        // The first page: every model tagged with the same furniture type.
        showProgress();
        presenter.filterByTag(getArguments().getString("furniture_type"));
        return view;
    }

    public final PD3DFragment getParentFragment3D() {
        // The cast throws ClassCastException if this fragment is not hosted by a PD3DFragment, and
        // every callback that forwards to the parent depends on it.
        return (PD3DFragment) getParentFragment();
    }

    /**
     * The first page is empty.
     */
    public void onAttachPresenter() {
        tvNoResults.setVisibility(View.VISIBLE);
    }

    /**
     * The first page has models.
     */
    public void onViewReady() {
        tvNoResults.setVisibility(View.GONE);
    }

    public void showResults(ArrayList<ARModel> models) {
        // Passes each page the presenter delivers to the adapter as given; how pages are merged is
        // left to the adapter.
        adapter.setModels(models);
    }

    @Override
    public void selectModel(ARModel model, boolean viewingOnAr) {
        // A tap is handled by the parent exactly as a tap in the main furniture list, including
        // the flag for viewing on AR.
        getParentFragment3D().selectModel(model, viewingOnAr);
    }

    @Override
    public void showModelInfo(ARModel model) {
        getParentFragment3D().showModelInfo(model);
    }

    @Override
    public void showProgress() {
        getParentFragment3D().showProgress();
    }

    @Override
    public void hideProgress() {
        getParentFragment3D().hideProgress();
    }

    @Override
    public void showMessage(String message, String errorCode, String resultCode) {
        getParentFragment3D().showMessage(message, errorCode, resultCode);
    }

    @Override
    public void closeView() {
        // Closing this view returns the parent to its options instead of removing the fragment.
        getParentFragment3D().resetOptions();
    }

    @Override
    public void showNoResults(boolean show, boolean showEmptyLoginButton) {
        // The login-button flag is ignored here; only the text's visibility follows the presenter.
        tvNoResults.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showInternetConnectionDialog() {
        getParentFragment3D().showInternetConnectionDialog();
    }

    @Override
    public void showError(boolean show) {
        getParentFragment3D().showError(show);
    }

    @Override
    public int getNoResultsId() {
        return 0;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
