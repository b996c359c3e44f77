/*
 * Binds a brand's projects into RecyclerView cards, one per project, each showing a name, like and
 * view counts, a cover image and a 3D badge. Taps on a card's container are forwarded to an
 * optional listener with the tapped project and its position. The list comes from the User passed
 * in, not from the presenter's fetched projects.
 */
package mvp.brandsdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.User;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProjectsAdapter extends RecyclerView.Adapter {

    public interface OnProjectClickListener {

        void onProjectClicked(View v, Project project, int index);
    }

    public List<Project> projects;
    public OnProjectClickListener listener;

    public ProjectsAdapter(User value) {
        this.projects = value.getProject();

    }


    @Override
    public int getItemCount() {
        return projects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectViewHolder p;
        p = (ProjectViewHolder) holder;

        Project entry = projects.get(position);
        // Only the first project asset is read: it supplies both the cover image, using its
        // medium-size path, and the 3D badge, which shows when that asset has an AR model.
        ARModel arModel = entry.getProject_asset().get(0).getArmodel();
        ProjectAsset asset = entry.getProject_asset().get(0);
        p.nameView.setText(entry.getName());
        p.likesCounterView.setText(Integer.toString(entry.getLikes()));
        p.viewsCounterView.setText(Integer.toString(entry.getNumberOfViews()));

        p.icon3d.setVisibility(arModel == null ? View.GONE : View.VISIBLE);

       KeyboardUtils.loadImage(asset.getAssetPaths().getMedium(),p.coverView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but with attachToRoot false, because
        // RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_card, parent, false);
        return new ProjectViewHolder(v);
    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView icon3d;
        public TextView nameView;
        public SimpleDraweeView coverView;
        public TextView likesCounterView;
        public TextView viewsCounterView;
        public LinearLayout container;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_project_title);
            coverView =  itemView.findViewById(R.id.iv_cover);
            likesCounterView = itemView.findViewById(R.id.tv_likes_counter);
            viewsCounterView = itemView.findViewById(R.id.tv_views_counter);
            container = itemView.findViewById(R.id.container);
            // Only the container view is wired to this holder, so onClick handles that id.
            container.setOnClickListener(this);
            icon3d = itemView.findViewById(R.id.iv3d);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.container:
                        // The adapter position is read at click time so it reflects any moves
                        // since binding; the same position picks the project and is passed as the
                        // index.
                        listener.onProjectClicked(v, projects.get(getAdapterPosition()), getAdapterPosition());

                }
            }
        }
    }
}
