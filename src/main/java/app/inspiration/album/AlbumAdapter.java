/*
 * Shows projects as photo tiles. Each tile's height comes from the first asset's large-image
 * dimensions, and its image is loaded with Picasso at low quality. In selectionMode a tap toggles
 * the item's entry in selectedPositions. Otherwise a tap goes to the listener. getSelectedAssetIds
 * and removeSelected both read that map. Down and up touches on a photo are forwarded to an
 * optional PinterestView, tagged with the item position. setFocusedItem dims every item except
 * one. The context must be an Activity, because binding casts it to get the display width.
 */
package app.inspiration.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.pinterest_control.PinterestView;
import com.calvevik.artyhome.models.dto.AssetData;
import com.calvevik.artyhome.models.dto.AssetDataMetadata;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter
        implements View.OnTouchListener{

    public Context context;
    public ArrayList<Project> projects = new ArrayList<>();
    public AlbumItemClickListener listener;
    public PinterestView pinterestView;
    /**
     * Keys are adapter positions at the moment of the tap. Toggled-off entries stay in the map as
     * false, and removeSelected empties the map.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    /**
     * When true, checkboxes are shown and a tap selects the item instead of opening it.
     */
    public boolean selectionMode = false;

    public AlbumAdapter(AlbumItemClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Walks the keys in ascending order, which SparseBooleanArray keeps, and returns the first
     * asset id of each selected project. Entries set to false are skipped.
     */
    public List<String> getSelectedAssetIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.keyAt(i);
            if (selectedPositions.get(position)){
                Project project = projects.get(position);
                // Each selected project is expected to have at least one asset.
                ids.add(project.getProject_asset().get(0).getId());
            }
        }
        return ids;
    }

    public void removeSelected() {
        ArrayList<Integer> positionsToRemove = new ArrayList<>();

        for (int i = selectedPositions.size() - 1; i >= 0; i --){
            int position = selectedPositions.keyAt(i);
            if (selectedPositions.get(position)){
                positionsToRemove.add(position);
            }
        }
        // Sorting and then reversing removes the highest position first. With positions 2 and 5
        // selected, 5 goes before 2. Removing 2 first would shift the old 5 to 4 and remove the
        // wrong project.
        Collections.sort(positionsToRemove);
        Collections.reverse(positionsToRemove);
        for (int position: positionsToRemove){
            projects.remove(position);
            notifyItemRemoved(position);
        }
        // The stored positions no longer match the list after removal, so the map is emptied.
        selectedPositions.clear();
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        final Project t = projects.get(position);
        List<ProjectAsset> assets = t.getProject_asset();

        // The checkbox is visible only in selection mode, and its image follows the selection
        // state of this position.
        holder.selectIcon.setVisibility(selectionMode? View.VISIBLE : View.GONE);
        holder.selectIcon.setImageResource(selectedPositions.get(position, false)
                ? R.drawable.checkbox_selected
                : R.drawable.checkbox_normal);

        // Projects with no assets skip sizing and image loading entirely.
        if (assets != null && assets.size() > 0) {
            Gson gson = new Gson();

            // asset_data is a JSON string and is parsed again on every bind.
            String itemData = t.getProject_asset().get(0).getAsset_data();
            AssetData assetData = gson.fromJson(itemData, AssetData.class);
            AssetDataMetadata thumbDims = assetData.getLarge().getMetadata();

            // Index 0 of the dimensions list is used as the width and index 1 as the height.
            double width = thumbDims.getDimensions().get(0);
            double height = thumbDims.getDimensions().get(1);

            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // scaleNewHeight is given the image width, the image height and the screen width in
            // pixels. The container takes the returned height at full width.
            int newHeight = (int) thumbDims.scaleNewHeight(width, height, metrics.widthPixels);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    newHeight
            );

            holder.container.setLayoutParams(lp);


            // Keeps the aspect ratio at the new height. For example, an 800x600 image at newHeight
            // 300 gives (800/600)*300 = 400.
            int resizedWidth = (int) ((thumbDims.getDimensions().get(0) * 1f / thumbDims.getDimensions().get(1)) * newHeight);

            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(Uri.parse(t.getProject_asset().get(0).getLowQualityImage()));
            // The image is resized to the computed box, and a placeholder is shown until it loads.
            request.resize(resizedWidth, newHeight);
            request.placeholder(R.drawable.ic_image_placeholder);

            request.into(holder.photo, null);

            // Projects whose inFocus flag is set by setFocusedItem are drawn at 0.2 alpha.
            holder.photo.setAlpha(t.isInFocus() ? 0.2f : 1f);
        }

        // Only down and up events go to the pinterest view; a down is tagged with the holder's
        // current position and is dropped while that position is unknown.
        // Other events return false so the view's own handling, including the click listener,
        // still runs.
        holder.photo.setOnTouchListener((v, event) -> {
            // The null check covers both cases, and the position check applies only to down
            // events.
            if(pinterestView != null && (event.getAction() == MotionEvent.ACTION_DOWN
                    && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                    || event.getAction() == MotionEvent.ACTION_UP)){
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The tag tells the pinterest view which item the gesture started on.
                    pinterestView.setTag(holder.getAdapterPosition());
                }
                return pinterestView.dispatchTouchEvent(event);
            }else{
                return false;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myty_inspiration_album, parent, false);
        return new AlbumViewHolder(view);
    }


    /**
     * Forwards every event to the pinterest view when there is one, and always consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (pinterestView != null) {
            pinterestView.dispatchTouchEvent(event);
        }
        return true;
    }

    public interface AlbumItemClickListener {
        void onItemClick(View view, Project photo, int position);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public SimpleDraweeView photo;
        public ImageView selectIcon;

        /**
         * The click handler reads getAdapterPosition at tap time, so it follows moved items. A
         * negative value means the item has no position, and the tap is ignored.
         */
        public AlbumViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.ivPhoto);
            container = itemView.findViewById(R.id.container);
            selectIcon = itemView.findViewById(R.id.ivSelect);

            photo.setOnClickListener(v -> {
                if (selectionMode) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition < 0) return;
                    // Flips the stored state, with a missing entry read as false, and then rebinds
                    // the item so the checkbox image updates.
                    selectedPositions.put(adapterPosition, !selectedPositions.get(adapterPosition, false));
                    notifyItemChanged(adapterPosition);
                } else {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition < 0) return;
                    if (listener != null) {
                        listener.onItemClick(v, projects.get(adapterPosition), adapterPosition);
                    }
                }
            });
        }
    }

    public Project getProject(int position) {
        return projects.get(position);
    }

    /**
     * With focus true, every project except the one at position gets inFocus true and is dimmed.
     * With focus false, every flag is cleared.
     */
    public void setFocusedItem(boolean focus, int position) {
        for (int i = 0; i < projects.size(); i++){
            if (!focus) {
                projects.get(i).setInFocus(false);
            } else {
                projects.get(i).setInFocus(i != position);
            }
        }
        if (!focus){
            // After clearing, the redraw is delayed 300 ms on a Handler for the calling thread's
            // looper. Setting focus redraws at once.
            new Handler().postDelayed(() -> {
                notifyDataSetChanged();
            }, 300);
        } else {
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        projects.clear();
        notifyDataSetChanged();
    }
}
