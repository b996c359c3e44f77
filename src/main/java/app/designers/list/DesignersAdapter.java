/*
 * Shows ranked designers as rows, each with a nested horizontal strip of that designer's project
 * assets, and keeps a selection of several rows by position. onBindViewHolder fills a row from
 * items and hands the row's own ProjectsAdapter a flattened asset list. A tap on a row, its
 * checkbox or one of its assets toggles selectedPositions when selectionMode is on; a row or asset
 * tap outside selection mode goes to clickListener instead. Callers read the selection with
 * getSelectedIds or drop those rows with removeSelectedItems, and both go by adapter position.
 */
package app.designers.list;

import app.payload.ref.UserRank;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.designers.ProfileImage;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DesignersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public boolean selectionMode;
    /**
     * Keys are adapter positions. A row that is toggled off stays in the map as a false entry, so
     * readers must check the value and not just the key.
     */
    public SparseBooleanArray selectedPositions;
    public List<UserRank> items = new ArrayList<>();
    public DesignerClickListener clickListener;

    public DesignersAdapter(Context context) {
        context.getResources().getDimension(R.dimen.favorite_modifiable_margin);
        selectedPositions = new SparseBooleanArray();
        this.context = context;
    }

    /**
     * These static accessors are used by ProjectsAdapter's click handler, which reaches this
     * adapter through the owning row holder.
     */
    public static boolean isSelectionMode(DesignersAdapter adapter) {
        return adapter.selectionMode;
    }

    public static DesignerClickListener getClickListener(DesignersAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        UserRank item = items.get(position);
        DesignerViewHolder holder = (DesignerViewHolder) viewHolder;
        // The checkbox shows only in selection mode, and a position that was never toggled counts
        // as unselected.
        holder.selectImage.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.selectImage.setImageResource(selectedPositions.get(position, false) ? R.drawable.checkbox_selected : R.drawable.checkbox_normal);
        holder.likesText.setText(Integer.toString(item.rank));
        holder.nameText.setText(item.user.getFullName());
        holder.viewsText.setText(Integer.toString(item.user.getNumberOfViews()));
        holder.profileImage.setProfileImage(item.user.getProfileImagePath(), item.user.getInitials());

        ProjectsAdapter adapter = holder.projectsAdapter;
        // Each project's assets are joined in project order, so projects with 2 and 3 assets give
        // one list of 5. The list is swapped and refreshed because the nested adapter belongs to a
        // recycled holder and may still hold another row's assets.
        List<ProjectAsset> projectAssets = new ArrayList<>();
        for (Project project : items.get(position).user.getProject()) {
            projectAssets.addAll(project.getProject_asset());
        }
        adapter.assets = projectAssets;
        adapter.notifyDataSetChanged();
    }

    public class DesignerViewHolder extends RecyclerView.ViewHolder implements ProjectsAdapter.ProjectClickListener {
        public TextView likesText;
        public TextView viewsText;
        public TextView nameText;
        public ProfileImage profileImage;
        public ConstraintLayout designerContainer;
        public ImageView selectImage;

        public RecyclerView projectsList;
        public ProjectsAdapter projectsAdapter;

        // Owning adapter, used by the nested projects list to reach the selection state
        public final DesignersAdapter adapter = DesignersAdapter.this;

        public DesignerViewHolder(@NonNull View itemView) {
            super(itemView);
            ConstraintLayout container = itemView.findViewById(R.id.container);
            ConstraintLayout profileContainer = itemView.findViewById(R.id.profileContainer);
            designerContainer = itemView.findViewById(R.id.designerContainer);
            nameText = itemView.findViewById(R.id.tvName);
            viewsText = itemView.findViewById(R.id.tvViews);
            likesText = itemView.findViewById(R.id.tvLikes);
            selectImage = itemView.findViewById(R.id.ivSelect);
            profileImage = itemView.findViewById(R.id.profileImage);
            projectsList = itemView.findViewById(R.id.rvProjects);
            // Each holder builds its nested horizontal list and adapter once, and binding only
            // replaces the asset list.
            projectsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

            projectsAdapter = new ProjectsAdapter(context);
            projectsList.setAdapter(projectsAdapter);

            // Outside selection mode the tap is passed to clickListener with the row's layout
            // position, so clickListener must be set before rows can be tapped.
            designerContainer.setOnClickListener(v -> {
                if (selectionMode) {
                    int adapterPosition = getAdapterPosition();
                    // getAdapterPosition returns a negative value when the row is being removed or
                    // is not yet laid out, so the tap is dropped.
                    if (adapterPosition < 0) return;
                    selectedPositions.put(adapterPosition, !selectedPositions.get(adapterPosition, false));
                    notifyItemChanged(adapterPosition);
                } else
                    clickListener.onItemClick(v, getLayoutPosition());
            });

            selectImage.setOnClickListener(v -> {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition < 0) return;
                selectedPositions.put(adapterPosition, !selectedPositions.get(adapterPosition, false));
                notifyItemChanged(adapterPosition);
            });

            profileImage.setOnFavoriteImageClick(() -> {

            });

            // Registers the holder itself so that ProjectsAdapter can cast it back and reach this
            // adapter and the row's position.
            projectsAdapter.listener = this;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_designers, parent, false);
        return new DesignerViewHolder(view);
    }

    public UserRank getItem(int position) {
        return items.get(position);
    }

    public void removeSelectedItems() {
        ArrayList<Integer> removeItems = new ArrayList<>();
        // Only keys whose value is true are collected, so entries left false by a second tap are
        // skipped.
        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
            int key = selectedPositions.keyAt(i);
            if (selectedPositions.get(key)) {
                removeItems.add(key);
            }
        }

        // Remove from the highest position down so earlier indices stay valid
        Collections.sort(removeItems);
        Collections.reverse(removeItems);
        // removeItem is a primitive int, so List.remove(int) removes by index. With {1, 3}
        // selected, row 3 goes first and then row 1; removing row 1 first would shift the old row
        // 3 to index 2.
        for (int removeItem : removeItems) {
            items.remove(removeItem);
            notifyItemRemoved(removeItem);
        }
        // The map is cleared because the stored positions no longer match the shortened list.
        selectedPositions.clear();
    }

    public List<String> getSelectedIds() {
        List<String> items = new ArrayList<>();
        // If rows 0 and 2 are selected and row 2 is then tapped again, only the id of row 0 is
        // returned.
        for (int i = 0; i < selectedPositions.size(); i++) {
            int key = selectedPositions.keyAt(i);
            if (selectedPositions.get(key)) {
                items.add(this.items.get(key).user.getId());
            }
        }
        return items;
    }

    /**
     * pos is the designer row's layout position, and projectPosition is the asset's position
     * within that row's strip.
     */
    public interface DesignerClickListener {
        void onItemClick(View v, int pos);
        void onProjectClick(View v, int pos, int projectPosition);
    }

}
