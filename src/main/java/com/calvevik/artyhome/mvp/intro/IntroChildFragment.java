/*
 * Shows one intro page made of a cover image and a title, both given as resource ids. newInstance
 * stores the ids in the argument bundle, and onCreate reads them back into fields. onCreateView
 * then inflates the layout, binds the views, loads the image through Picasso with a transformation
 * that is handed this fragment, and sets the title. getRealScreenSize reads the full display size
 * through the host activity, so the fragment must be attached when it is called.
 */
package com.calvevik.artyhome.mvp.intro;

import app.intro.SplashImageTransformation;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class IntroChildFragment extends Fragment {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;


    @BindView(R.id.ivCover)
    public ImageView ivCover;
    public int imageResId;
    public int titleResId;

    /**
     * The ids go into the arguments bundle rather than fields, so they survive the system
     * recreating the fragment.
     */
    public static IntroChildFragment newInstance(int image_id, int title_id) {

        Bundle args = new Bundle();

        args.putInt("image_resource", image_id);
        args.putInt("title_resource", title_id);

        IntroChildFragment fragment = new IntroChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key reads as 0.
        imageResId = getArguments().getInt("image_resource");
        titleResId = getArguments().getInt("title_resource");
    }

    public Bitmap coverBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_intro_child, container, false);
        ButterKnife.bind(this, view);

        RequestCreator request = Picasso.get().load(imageResId);
        // The transformation receives this fragment, and Picasso applies it to the bitmap before
        // the image is set into ivCover.
        request.transform(new SplashImageTransformation(this));
        // With a null callback, success or failure of the load is not reported here.
        request.into(ivCover, null);

        tvTitle.setText(titleResId);

        return view;

    }

    /**
     * getRealSize includes the system bars. getActivity() is null before attach, so calling this
     * on a detached fragment throws.
     */
    public static Point getRealScreenSize(IntroChildFragment context) {
        final Display display = context.getActivity().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getRealSize(screenSize);

        return screenSize;
    }
}
