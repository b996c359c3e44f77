/*
 * Shows a fixed set of six door and window images in a list. Each row loads its drawable at a
 * fixed square size. When a row's ripple completes, the enclosing 3D fragment is told which item
 * was picked and whether it is a window.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import com.blankj.utilcode.util.SizeUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class WindowsAndDoorsAdapter extends RecyclerView.Adapter {
    public final DoorSelectListener listener;
    /**
     * Order matters: the click handler treats indexes 0 to 2 as doors and 3 to 5 as windows.
     */
    public int[] furnitureImages = {R.drawable.door_black, R.drawable.door_white, R.drawable.door_wood,
            R.drawable.window_white, R.drawable.window_black, R.drawable.window_wood};

    public WindowsAndDoorsAdapter(DoorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return furnitureImages.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DoorsAndWindowsViewHolder holder = (DoorsAndWindowsViewHolder) viewHolder;
        // 200 dp converted to pixels for the screen density; resize with centerCrop fills that
        // square.
        int imageSize = SizeUtils.dp2px(200.0F);

        RequestCreator imageRequest = Picasso.get().load(furnitureImages[position]);
        // The placeholder shows while loading and replaces the image if loading fails.
        imageRequest.placeholder(R.drawable.ic_furniture_placeholder);
        imageRequest.error(R.drawable.ic_furniture_placeholder);
        imageRequest.resize(imageSize, imageSize);
        imageRequest.centerCrop();

        imageRequest.into(holder.ivImage, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DoorsAndWindowsViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_windows_and_doors, viewGroup, false));
    }

    public class DoorsAndWindowsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivFurniture)
        public ImageView ivImage;
        @BindView(R.id.rvViewBtn)
        public RippleView rvViewBtn;

        public DoorsAndWindowsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Acts when the ripple animation finishes rather than on the touch itself.
            rvViewBtn.setOnRippleCompleteListener(rvView -> {
                int position = getAdapterPosition();
                // The listener must be a WindowsAndDoorsFragment whose parent fragment is a
                // PD3DFragment, or the casts throw ClassCastException; position 4, for example,
                // calls applyTextureSettings(true, 4).
                if (position >= 0) {
                    // The first three items are doors, the rest are windows.
                    boolean isWindow = position > 2;
                    ((PD3DFragment) ((WindowsAndDoorsFragment) listener).getParentFragment())
                            .applyTextureSettings(isWindow, position);
                }
            });
        }
    }

    public interface DoorSelectListener {

    }
}
