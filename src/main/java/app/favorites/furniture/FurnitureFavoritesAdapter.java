/*
 * Shows favorited AR furniture models in a RecyclerView with an optional multi-select mode. Each
 * row loads its image with Picasso and shows name, brand and a euro price. Taps toggle selection
 * when selectionMode is on; otherwise they call the FurnitureItemListener. The selection lives in
 * selectedPositions, keyed by adapter position, and getSelectedIds maps it back to model ids from
 * items.
 */
package app.favorites.furniture;

import common.util.KeyboardUtils;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payload.ref.ArModelRef;

import androidx.core.view.ViewCompat;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.ARModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class FurnitureFavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ArModelRef> items = new ArrayList<>();
    public FurnitureItemListener listener;
    public boolean selectionMode;
    /**
     * Keyed by adapter position rather than model id, so it stays meaningful only while items
     * keeps the same order and length.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    public Context context;

    public FurnitureFavoritesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Entries toggled off remain in the array with false, so each value is checked. For example,
     * {0: true, 2: false, 3: true} returns the ids of items 0 and 3.
     */
    public List<String> getSelectedIds() {
        List<String> selectedIds = new ArrayList<>();

        for (int i = 0; i < selectedPositions.size(); i++) {
            int key = selectedPositions.keyAt(i);
            boolean val = selectedPositions.get(key);

            if (val) {
                // Reads items at call time; a stored position at or beyond items.size() would make
                // get throw.
                selectedIds.add(items.get(key).arModel.getId());
            }
        }

        return selectedIds;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FurnitureViewHolder viewHolder = (FurnitureViewHolder) holder;
        final ArModelRef arModelRef = items.get(position);

        // Holders are recycled, so visibility and icon are set on every bind to avoid carrying
        // state from a previous row.
        viewHolder.selectView.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // Checked or unchecked selection icon
        viewHolder.selectView.setImageResource(selectedPositions.get(position, false) ? R.drawable.checkbox_selected : R.drawable.checkbox_normal);
        // The model name is the shared-element transition name, so the screen that opens must use
        // the same name for the animation to match.
        ViewCompat.setTransitionName(viewHolder.imageView, arModelRef.arModel.getName());

        // View image
        RequestCreator builder = Picasso
                .get()
                .load(arModelRef.arModel.getHQImage());
        builder.placeholder(R.drawable.ic_furniture_placeholder);
        // Both sizes derive from screen width, giving a square target. For example, a
        // 1080-pixel-wide screen gives 1080 / 2 - 4 = 536, so 536 by 536.
        int halfScreenWidth = KeyboardUtils.getScreenWidth() / 2 - 4;
        int halfScreenHeight = KeyboardUtils.getScreenWidth() / 2 - 4;
        builder.resize(halfScreenWidth, halfScreenHeight);
        builder.into(viewHolder.imageView, null);

        viewHolder.titleView.setText(arModelRef.arModel.getName());
        // A price of exactly 0.0 shows the localized no-price text after the euro sign instead of
        // a number.
        viewHolder.priceView.setText(arModelRef.arModel.getPrice() != 0.0 ? "€ " + arModelRef.arModel.getPrice() : "€ " + context.getString(R.string.no_price));
        viewHolder.brandView.setText(arModelRef.arModel.getBrand());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_furniture, parent, false);
        return new FurnitureViewHolder(view);
    }

    public interface FurnitureItemListener {
        void onOpenAr(ARModel model);
        void onRowClicked(View view, int id);
    }

    public class FurnitureViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rowContainer;
        public ImageView imageView;
        public TextView titleView;
        public TextView brandView;
        public TextView priceView;
        public RippleView viewButton;
        public ImageView selectView;

        public FurnitureViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            brandView = (TextView) view.findViewById(R.id.tvManufacturer);
            priceView = (TextView) view.findViewById(R.id.tvPrice);
            imageView = (ImageView) view.findViewById(R.id.ivFurniture);
            rowContainer = (RelativeLayout) view.findViewById(R.id.rvFurnitureRowContainer);
            selectView = (ImageView) view.findViewById(R.id.ivSelect);
            viewButton = (RippleView) view.findViewById(R.id.rvViewBtn);
            // Listeners are attached once per holder and read position and mode at click time, so
            // they stay correct after rebinding.
            rowContainer.setOnClickListener(v -> {
                if (selectionMode) {
                    int position = getAdapterPosition();

                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or awaiting layout, so such clicks are ignored.
                    if (position < 0) {
                        return;
                    }

                    selectedPositions.put(position, !selectedPositions.get(position, false));
                    notifyItemChanged(position);
                } else {
                    // Uses the layout position and passes the image view, so the listener must be
                    // set before any click outside selection mode.
                    listener.onRowClicked(imageView, getLayoutPosition());
                }
            });

            // The view button toggles selection the same way as the row in selection mode;
            // otherwise it opens the AR model at that position.
            viewButton.setOnRippleCompleteListener(rippleView -> {
                int position = getAdapterPosition();

                if (position < 0) {
                    return;
                }

                if (selectionMode) {
                    selectedPositions.put(position, !selectedPositions.get(position, false));
                    notifyItemChanged(position);
                } else {
                    listener.onOpenAr(items.get(position).arModel);
                }
            });
        }
    }
}
