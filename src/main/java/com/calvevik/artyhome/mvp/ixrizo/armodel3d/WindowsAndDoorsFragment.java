/*
 * Hosts the door and window picker: it inflates its layout, binds views, shows the items in a
 * two-column grid, and closes through the activity's back handling when the back icon is tapped.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevik.artyhome.R;

public class WindowsAndDoorsFragment extends Fragment implements WindowsAndDoorsAdapter.DoorSelectListener {
    @BindView(R.id.rvItems)
    public RecyclerView rvItems;

    public static WindowsAndDoorsFragment newInstance() {
        Bundle args = new Bundle();
        WindowsAndDoorsFragment fragment = new WindowsAndDoorsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_windows_and_doors, container, false);
        ButterKnife.bind(this, view);

        // Two columns lay the six items out in three rows.
        rvItems.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Passing this fragment as the listener is required, because the adapter casts its
        // listener to this class to reach the parent fragment.
        rvItems.setAdapter(new WindowsAndDoorsAdapter(this));
        return view;
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        getActivity().onBackPressed();
    }
}
