/*
 * Shows a side-menu list of texture previews and tracks which texture is selected. Each row loads
 * a rounded preview from an icons folder beside the texture file. A row is highlighted when its
 * file name matches selectedPath, and it slides in the first time its position is shown. Clicking
 * a row updates selectedPath, reports the choice with basePath to the listener, and rebinds all
 * rows so the highlight moves.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevik.artyhome.R;

import java.io.File;
import java.util.ArrayList;

public class PDSideMenuTextureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final TextureSelectListener listener;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    public int lastAnimatedPosition = -1;
    public ArrayList<String> texturePaths = new ArrayList<>();
    public String selectedPath;
    public final String basePath;
    /**
     * Shared by every row holder, so the 300 ms gap applies across the whole list, not per row.
     */
    public long lastClickTime;

    public PDSideMenuTextureAdapter(String path, ArrayList<String> texturePaths, String selectedPath,
                                    Context context, TextureSelectListener listener) {
        this.basePath = path;
        this.selectedPath = selectedPath;
        this.context = context;
        this.texturePaths = texturePaths;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return texturePaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PDTextureViewHolder holder = (PDTextureViewHolder) viewHolder;

        // The preview image sits in an "icons" folder next to the texture file.
        String textureIconPath = texturePaths.get(position);
        // Each path must contain a slash, or lastIndexOf gives -1 and substring throws; for
        // "/a/b/wood.jpg" this yields "/a/b" and "/wood.jpg", then "/a/b/icons/wood.jpg".
        String folderPath = textureIconPath.substring(0, textureIconPath.lastIndexOf("/"));
        String textureName = textureIconPath.substring(textureIconPath.lastIndexOf("/"));
        String imagePath = folderPath + "/icons" + textureName;

        int radius = 10;
        RequestCreator imageRequest = Picasso.get().load(new File(imagePath));
        RoundedCornersTransformation roundedTransform = new RoundedCornersTransformation(radius, 5);
        imageRequest.transform(roundedTransform);
        imageRequest.into(holder.ivColorBackground, null);

        String cleanTexturePath = texturePaths.get(position).substring(texturePaths.get(position).lastIndexOf("/") + 1);
        // Only file names are compared, so "x/wood.jpg" and "y/wood.jpg" both count as selected;
        // selectedPath must not be null here.
        String cleanSelectedPath = selectedPath.contains("/") ? selectedPath.substring(selectedPath.lastIndexOf("/") + 1) : selectedPath;

        holder.colorConainer.setBackgroundResource(cleanTexturePath.equals(cleanSelectedPath) ?
                R.drawable.rounded_corners_selected_coral : R.drawable.rounded_corners_unselected);

        View item = viewHolder.itemView;
        // Rows scrolled back into view or rebound after a click don't slide again, because only
        // positions beyond the highest one seen start the animation.
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            item.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    public interface TextureSelectListener {
        void onTextureSelected(String texturePath, String folderPath);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PDTextureViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_pd_tango_texture_row, viewGroup, false));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops any running slide so a recycled row view doesn't carry it into its next position.
        holder.itemView.clearAnimation();
    }

    public class PDTextureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivTexture)
        public ImageView ivColorBackground;
        @BindView(R.id.colorContainer)
        public RelativeLayout colorConainer;

        public PDTextureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.colorContainer)
        public void onItemClicked(View view) {
            // May be -1 when the holder is not tied to an adapter item, which the check below
            // skips.
            int position = getAdapterPosition();
            long now = System.currentTimeMillis();
            // Ignore clicks that come within 300 ms of the previous one.
            if (now - lastClickTime < 300)
                return;
            // The time is recorded even when the position check then fails, so such a click still
            // starts a new 300 ms window.
            lastClickTime = System.currentTimeMillis();
            if (position >= 0) {
                selectedPath = texturePaths.get(position);
                listener.onTextureSelected(selectedPath, basePath);
                notifyDataSetChanged();
            }
        }
    }
}
