/*
 * Shows one tutorial card: a title line built from two string resources, with the first part drawn
 * in a given color, plus a cover image. newInstance packs resource ids into the arguments and
 * onCreate resolves them into text and a color. onCreateView then picks a portrait or landscape
 * layout, and onViewCreated fills the bound views. The arguments must therefore be set before the
 * fragment is created.
 */
package com.calvevik.artyhome.mvp.tutorials;

import com.blankj.utilcode.util.SizeUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;

public class ManipulationWithFurnitureFragment extends Fragment {
  @BindView(R.id.ivCover)
  public ImageView ivCover;
  @BindView(R.id.tvTitle)
  public TextView tvTitle;

  public int coverImage;
  public String title, subtitle;
  public int startColor;

  /**
   * All four parameters are resource ids (two strings, a color and a drawable); they are resolved
   * later in onCreate, not here.
   */
  public static ManipulationWithFurnitureFragment newInstance(int text1,
                                                              int text2,
                                                              int startColor,
                                                              int coverImage) {
    Bundle args = new Bundle();
    args.putInt("text_1", text1);
    args.putInt("text_2", text2);
    args.putInt("start_color", startColor);
    args.putInt("cover_image", coverImage);

    ManipulationWithFurnitureFragment fragment = new ManipulationWithFurnitureFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    title = getString(getArguments().getInt("text_1"));
    subtitle = getString(getArguments().getInt("text_2"));
    // The theme argument is null, so the color is read without theme attributes.
    startColor = getResources().getColor(getArguments().getInt("start_color"), null);
    coverImage = getArguments().getInt("cover_image");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view;
    // Both layouts must contain tvTitle and ivCover, because the binding requires them.
    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      view = inflater.inflate(R.layout.fr_manipulation_with_furniture,
              container, false);
    } else {
      view = inflater.inflate(R.layout.fr_manipulation_with_furniture_landscape,
              container, false);
    }
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Spannable wordToSpan = new SpannableString(title + " " + subtitle);
    // Only the title part is colored. For title "Move" and subtitle "sofa" the text is "Move
    // sofa", and the span covers characters 0 to 4, leaving the space and the subtitle in the
    // default color.
    wordToSpan.setSpan(new ForegroundColorSpan(startColor), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvTitle.setText(wordToSpan);

    // load the cover image resized to the current orientation's size
    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      RequestCreator request = Picasso.get().load(coverImage);
      // Portrait requests 200 by 310 dp and landscape below swaps them to 310 by 200; each value
      // is converted to pixels for the screen's density.
      int width = SizeUtils.dp2px(200.0F);
      int height = SizeUtils.dp2px(310.0F);
      request.resize(width, height);
      request.into(ivCover, null);
    } else {
      RequestCreator request = Picasso.get().load(coverImage);
      int width = SizeUtils.dp2px(310.0F);
      int height = SizeUtils.dp2px(200.0F);
      request.resize(width, height);
      request.into(ivCover, null);
    }
  }
}
