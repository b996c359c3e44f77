/*
 * Shows a list of ARModel entries as furniture rows with a name, brand, price and an image loaded
 * through Picasso, and reports taps to a FurnitureClickListener. A tap on the row container asks
 * for the model's details, while finishing the ripple on the view button asks to select the model.
 * Rows find their model by adapter position in the shared models list, which addModels extends and
 * setModels replaces.
 */
package com.calvevik.artyhome.mvp.ixrizo.model;

import ext.common.lang.text.StringFormatter;
import ext.graphics.display.metrics.DensityUtils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.core.view.ViewCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.ARModel;

import java.util.ArrayList;

public class FurnitureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ARModel> models;
    public final FurnitureClickListener listener;

    public FurnitureAdapter(ArrayList<ARModel> models, FurnitureClickListener listener) {

        super();
        this.models = models;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The brand falls back to "N/A" when it is null or empty, and a price of 0 is shown as "€
        // N/A".
        final ARModel model = models.get(position);
        ((FurnitureModelViewHolder) holder).tvTitle.setText(model.getName());

        ((FurnitureModelViewHolder) holder).tvManufacturer.setText(TextUtils.isEmpty(model.getBrand()) ? "N/A" : model.getBrand());
        ((FurnitureModelViewHolder) holder).tvPrice.setText("\u20ac " + (model.getPrice() != 0 ? model.getPrice() : "N/A"));

        // The image is named after the model so a shared-element transition can find it.
        ViewCompat.setTransitionName(((FurnitureModelViewHolder) holder).ivFurniture, model.getName());

        // Images are resized to a 200 dp square, and the same placeholder is shown while loading
        // and when loading fails; noFade shows the result without a fade-in.
        int mDesiredWidth = DensityUtils.dpToPx(200.0F);
        RequestCreator request = Picasso.get().load(model.getMediumImage());
        request.resize(mDesiredWidth, mDesiredWidth);
        request.placeholder(R.drawable.ic_furniture_placeholder);
        request.error(R.drawable.ic_furniture_placeholder);
        request.noFade();
        request.into(((FurnitureModelViewHolder) holder).ivFurniture, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FurnitureModelViewHolder(StringFormatter.inflate(parent, R.layout.pd_furniture_model_row, parent, false));
    }

    public void addModels(ArrayList<ARModel> models) {
        if (this.models == null)
            this.models = new ArrayList<>();

        this.models.addAll(models);
        // The inserted range starts at the old size: with 5 rows and 3 added, the size becomes 8
        // and positions 5 to 7 are reported as new.
        notifyItemRangeInserted(this.models.size() - models.size(), models.size());
    }

    public void setModels(ArrayList<ARModel> models) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter,
        // then redraws every row.
        this.models = new ArrayList<>();
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    public class FurnitureModelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivFurniture)
        public ImageView ivFurniture;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvManufacturer)
        public TextView tvManufacturer;
        @BindView(R.id.tvPrice)
        public TextView tvPrice;
        @BindView(R.id.rvViewBtn)
        public RippleView rvViewBtn;
        @BindView(R.id.rvFurnitureRowContainer)
        public RelativeLayout rvFurnitureRowContainer;

        public FurnitureModelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Selection fires when the ripple animation completes, not at the touch itself, and
            // always passes false as the viewing-on-AR flag.
            rvViewBtn.setOnRippleCompleteListener(rippleView -> {
                // getAdapterPosition is negative while the holder has no position, for example
                // during removal, so taps at that time are ignored.
                int position = getAdapterPosition();
                if (position >= 0) {
                    listener.selectModel(models.get(position), false);
                }
            });

        }


        // Row click, wired by the view binding
        @OnClick(R.id.rvFurnitureRowContainer)
        void onItemClick() {
            int position = getAdapterPosition();
            if (position >= 0) {
                listener.showModelInfo(models.get(position));
            }
        }

    }


    public interface FurnitureClickListener {
        void selectModel(ARModel model, boolean viewingOnAr);

        void showModelInfo(ARModel model);
    }
}
