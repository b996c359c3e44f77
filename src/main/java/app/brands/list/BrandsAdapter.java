/*
 * Shows one row per UserScore with its name, like score, view count, optional logo and a
 * horizontal strip of every project asset, and tracks a multi-selection. Selection state lives in
 * selectedPositions, keyed by adapter position. Binding reads it, the row holders toggle it,
 * getSelectedIds consumes it and removeSelected clears it. Each row holder owns a nested
 * ProjectsAdapter and registers itself as that adapter's host. Project taps therefore come back
 * through the row, which either toggles selection or reports the brand and project positions to
 * the listener.
 */
package app.brands.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.payload.ref.UserScore;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.blankj.utilcode.util.SizeUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public OnBrandActionListener listener;
    /**
     * Backing list read directly by getItemCount and binding; callers that replace or edit it must
     * notify the adapter themselves.
     */
    public List<UserScore> brands = new ArrayList<>();
    /**
     * When true, rows show the checkbox, and taps on the row or its projects toggle selection
     * instead of reaching the listener.
     */
    public boolean selectionMode;
    /**
     * Maps adapter position to a selected flag, and absent keys read as false. An entry can hold
     * false after a second toggle, so readers check the value and not just the key.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public BrandsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserScore userScore = brands.get(position);
        BrandViewHolder viewHolder = (BrandViewHolder) holder;

        viewHolder.selectImage.setVisibility(selectionMode ? View.VISIBLE
                : View.GONE);
        // The drawable is set on every bind, even while the checkbox is hidden, so a recycled
        // holder never keeps another row's state.
        viewHolder.selectImage.setImageResource(selectedPositions.get(position,
                false) ? R.drawable.checkbox_selected : R.drawable.checkbox_normal);

        viewHolder.nameText.setText(userScore.user.getFullName());
        viewHolder.likesText.setText(String.valueOf(userScore.score));
        viewHolder.viewsText.setText(Integer.toString(userScore.user.getNumberOfViews()));
        // Flattens the assets of every project of this brand into one list for the nested strip; a
        // brand with no projects gets an empty strip.
        List<ProjectAsset> projectAssetList =new ArrayList<>();
        for (Project project:brands.get(position).user.getProject()){

            projectAssetList.addAll(project.getProjectAssets());

        }
        // Replaces the list and rebinds the whole nested adapter, because a recycled holder may
        // have shown a different brand.
        viewHolder.projectsAdapter.projects = projectAssetList;
        viewHolder.projectsAdapter.notifyDataSetChanged();


        // A null or empty path hides the logo view instead of leaving the previous row's image
        // visible.
        if(!TextUtils.isEmpty(userScore.user.getProfileImagePath())) {
            viewHolder.profileImage.setVisibility(View.VISIBLE);
            RequestCreator imageRequest = Picasso.get().load(userScore.user.getProfileImagePath());
            // Scales the logo to a fixed height, capping its width
            imageRequest.transform(new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    // Example at a density where 40dp is 40px: a 300x100 source gives targetWidth
                    // 300/100*40 = 120, which is not over the 120 cap, so the result is 120x40. A
                    // 400x100 source gives 160, which is over the cap, so the height becomes
                    // 100*120/400 = 30 and the result is 120x30.
                    int targetHeight = SizeUtils.dp2px(40);
                    int maxWidth = SizeUtils.dp2px(120);
                    int targetWidth = (int) (source.getWidth() * 1.0 / source.getHeight() * targetHeight);
                    int height = targetHeight;
                    int resultWidth = targetWidth;
                    if (targetWidth > maxWidth) {
                        height = (int) (source.getHeight() * maxWidth * (1.0) / source.getWidth());
                        resultWidth = maxWidth;
                    }
                    Bitmap result = Bitmap.createScaledBitmap(source, resultWidth, height, true);
                    // Picasso expects the input to be recycled when a new bitmap is returned; if
                    // createScaledBitmap hands back the source itself, it must stay alive.
                    if (source != result) {
                        source.recycle();
                    }
                    return result;
                }

                @Override
                public String key() {
                    // Picasso uses this key when caching transformed results; it is constant
                    // because the transformation takes no per-row parameters.
                    return "brandProfileTransformation";
                }
            });
            imageRequest.into(viewHolder.profileImage,null);

        }
        else{
            viewHolder.profileImage.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(context).inflate(R.layout.item_brands, parent, false);
        return new BrandViewHolder(contactView);
    }

    public UserScore getBrand(int position) {
        return brands.get(position);
    }

    public void removeSelected() {
        List<Integer> selected = new ArrayList<>();
        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
            int position = selectedPositions.keyAt(i);
            if (selectedPositions.get(position)) {
                selected.add(position);
            }
        }
        // Remove from the highest position down so indices stay valid
        Collections.sort(selected);
        Collections.reverse(selected);
        // Example: selections {1, 3} are removed as 3 then 1. Removing 1 first would shift the old
        // position 3 to 2 and delete the wrong row.
        for (int s : selected) {
            brands.remove(s);
            notifyItemRemoved(s);
        }
        // Every selected row is gone and the remaining rows have shifted, so the keys are stale.
        selectedPositions.clear();
    }

    /**
     * Ids come out in ascending position order because SparseBooleanArray keys are sorted.
     * Positions must still index into brands, so call this before the list changes.
     */
    public List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.keyAt(i);
            if (selectedPositions.get(position)) {
                ids.add(brands.get(position).user.getId());
            }
        }
        return ids;
    }

    /**
     * Receives taps outside selection mode; positions are layout positions of the brand row and,
     * for projects, of the asset within the flattened strip.
     */
    public interface OnBrandActionListener {

        void onBrandClick(View view, int brandPosition);

        void onProjectClick(View view, int brandPosition, int projectPosition);

    }

    /**
     * Inner rather than static, so the holder reaches the adapter's context, selection state and
     * listener directly.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder implements ProjectsAdapter.ProjectsHost {

        public TextView likesText;
        public View container;
        public TextView viewsText;
        public RecyclerView projectsList;
        public TextView nameText;
        public ImageView profileImage, selectImage;

        public ProjectsAdapter projectsAdapter;
        public BrandViewHolder(View itemView) {
            super(itemView);
            ConstraintLayout constraintLayout = itemView.findViewById(R.id.container);
            View profileContainer = itemView.findViewById(R.id.profileContainer);

            container = itemView.findViewById(R.id.brandContainer);
            viewsText = itemView.findViewById(R.id.tvViews);
            likesText = itemView.findViewById(R.id.tvLikes);
            projectsList = itemView.findViewById(R.id.rvProjects);
            nameText = itemView.findViewById(R.id.tvName);
            profileImage = itemView.findViewById(R.id.ivBrandCover);
            selectImage = itemView.findViewById(R.id.ivSelect);

            projectsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            projectsAdapter = new ProjectsAdapter(context);
            projectsList.setAdapter(projectsAdapter);

            selectImage.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) while the row is pending layout or
                // being removed; toggling then would write an invalid key.
                if (position < 0) return;
                selectedPositions.put(position, !selectedPositions.get(position, false));
                notifyItemChanged(position);
            });

            // In selection mode a row tap toggles just as the checkbox does; otherwise it is
            // forwarded with the layout position.
            container.setOnClickListener(v -> {
                if (selectionMode) {
                    int position = getAdapterPosition();
                    if (position < 0) return;
                    selectedPositions.put(position, !selectedPositions.get(position, false));
                    notifyItemChanged(position);
                } else {
                    listener.onBrandClick(v, getLayoutPosition());
                }
            });

            // Registering as host routes taps on nested project cells back into onProjectClick
            // below.
            projectsAdapter.host = this;
        }

        @Override
        public void onProjectClick(View v, int position) {
            // In selection mode a project tap selects or deselects the whole brand row, not the
            // single project.
            if (selectionMode) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition < 0) return;
                selectedPositions.put(adapterPosition, !selectedPositions.get(adapterPosition, false));
                notifyItemChanged(adapterPosition);
            } else {
                listener.onProjectClick(v, getLayoutPosition(), position);
            }
        }

    }

}
