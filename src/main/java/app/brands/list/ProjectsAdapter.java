/*
 * Binds the asset thumbnails of one brand row in a horizontal list, marking assets that carry an
 * AR model with a 3D icon. The owning row holder sets the list and the host. Taps on a cell are
 * passed to the host with the cell's layout position.
 */
package app.brands.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class ProjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public List<ProjectAsset> projects;
    public ProjectsHost host;

    public ProjectsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // projects stays null until the owning row first binds, so the count falls back to zero.
        return projects != null ? projects.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectAsset project = projects.get(position);
        ProjectViewHolder viewHolder = (ProjectViewHolder) holder;
        ARModel webGLModel = project.getArmodel();
        viewHolder.threeDIcon.setVisibility(webGLModel == null ? View.GONE : View.VISIBLE);

        // fit() resizes to the target view's measured size, so Picasso waits until the cell is
        // laid out before decoding.
        RequestCreator imageRequest = Picasso.get().load(project.getAsset_paths().getMedium());
        imageRequest.fit();
        imageRequest.into(viewHolder.coverImage,null);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(context).inflate(R.layout.item_designers_projects, parent, false);
        return new ProjectViewHolder(contactView);
    }

    // Implemented by the brand row that hosts this list
    public interface ProjectsHost {

        void onProjectClick(View v, int position);

    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView coverImage;
        public ImageView threeDIcon;
        public RelativeLayout container;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ivProject);
            threeDIcon = itemView.findViewById(R.id.iv3d);
            container = itemView.findViewById(R.id.container);
            // host must be set before the first tap; BrandViewHolder assigns it in its
            // constructor.
            container.setOnClickListener(v -> host.onProjectClick(v, getLayoutPosition()));
        }
    }
}
