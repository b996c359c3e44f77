/*
 * Fills the horizontal strip inside one designer row with asset thumbnails. DesignersAdapter sets
 * both assets and listener. Each click goes back through the owning DesignerViewHolder, which
 * either toggles that row's selection or reports a project click carrying both the row and asset
 * positions.
 */
package app.designers.list;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ProjectClickListener listener;
    public List<ProjectAsset> assets;

    public ProjectsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // assets stays null until the owning row binds, so the count is 0 before then.
        return assets != null ? assets.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ProjectAsset projectAsset = assets.get(position);
        ProjectViewHolder holder = (ProjectViewHolder) viewHolder;
        // Loads the asset's medium-size path into the image view.
        String imageSrc = projectAsset.getAsset_paths().getMedium();
        KeyboardUtils.loadImage(imageSrc, holder.imageView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_designers_projects, parent, false);
        return new ProjectViewHolder(view);
    }

    /**
     * This interface has no methods and only types the listener field. The click handler casts
     * listener to DesignersAdapter.DesignerViewHolder, so the listener must be one.
     */
    public interface ProjectClickListener {}

    public class ProjectViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public RelativeLayout container;

        public ProjectViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivProject);
            container = itemView.findViewById(R.id.container);

            // In selection mode a project click toggles the designer row, otherwise it is reported as a project click
            container.setOnClickListener(v -> {
                // The position of the tapped asset within this strip, reported as projectPosition.
                int pos = getLayoutPosition();
                DesignersAdapter.DesignerViewHolder designerViewHolder = (DesignersAdapter.DesignerViewHolder) listener;
                if (DesignersAdapter.isSelectionMode(designerViewHolder.adapter)) {
                    // The selection is keyed by the outer row's position, so tapping any asset
                    // toggles the whole designer. It uses the same negative-position guard as the
                    // row's own tap.
                    int adapterPosition = designerViewHolder.getAdapterPosition();
                    if (adapterPosition < 0) return;
                    SparseBooleanArray selectedPositions = designerViewHolder.adapter.selectedPositions;
                    selectedPositions.put(adapterPosition, !selectedPositions.get(adapterPosition, false));
                    designerViewHolder.adapter.notifyItemChanged(adapterPosition);
                } else {
                    DesignersAdapter.DesignerClickListener designerClickListener = DesignersAdapter.getClickListener(designerViewHolder.adapter);
                    // The designer row's layout position is sent as pos.
                    designerClickListener.onProjectClick(v, designerViewHolder.getLayoutPosition(), pos);
                }
            });
        }
    }
}
