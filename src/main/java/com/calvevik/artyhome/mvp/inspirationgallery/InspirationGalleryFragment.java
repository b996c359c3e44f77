/*
 * Shows the inspiration gallery screen: a toolbar and a container that is filled with an
 * InspirationFragment each time the view is created.
 */
package com.calvevik.artyhome.mvp.inspirationgallery;

import ext.common.lang.text.StringFormatter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.BaseNavigationFragment;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyToolbar;
import com.calvevik.artyhome.mvp.inspirationgallery.inspiration.InspirationFragment;

public class InspirationGalleryFragment extends BaseNavigationFragment
{
    @BindView(R.id.toolbar)
    public ArtyToolbar toolbar;

    public String title = "";

    /**
     * Kept public and empty, so the framework can recreate the fragment and restore it from its
     * arguments.
     */
    public InspirationGalleryFragment()
    {
    }

    public static InspirationGalleryFragment newInstance(String title)
    {
        // The title travels in the arguments under the key "title", so it survives recreation.
        Bundle args = StringFormatter.createBundle("title", title);

        InspirationGalleryFragment fragment = new InspirationGalleryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fr_inspiration_gallery, container, false);
        ButterKnife.bind(this, view);

        // Place the inspiration list into the child container
        InspirationFragment frragment = InspirationFragment.newInstance();
        // The child fragment manager ties the inner list to this fragment's lifecycle. Replace
        // leaves at most one fragment in the container even if the view is created again. Commit
        // is asynchronous, so the child is not attached yet when the view is returned.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.containerInspiration, frragment, null);
        transaction.commit();

        return view;
    }
}
