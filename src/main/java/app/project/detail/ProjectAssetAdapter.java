/*
 * Binds a list of project assets to card views in a RecyclerView and reports card clicks and like
 * clicks to a listener. onCreateViewHolder inflates one card layout and wraps it in an
 * AssetViewHolder. onBindViewHolder then fills that holder from the asset at the given position
 * with its cover image, like count, 3D badge and name. The adapter keeps the caller's list itself,
 * so whoever changes that list must notify the adapter. The holder routes clicks by view id and
 * passes its layout position on, and getAsset can turn that position back into an asset.
 */
package app.project.detail;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.payload.TaggedUri;
import app.utils.ClickUtils;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProjectAssetAdapter extends RecyclerView.Adapter {
    /**
     * Kept as given, not copied. getItemCount, getAsset and binding all read this list directly.
     */
    public List<ProjectAsset> assets;
    /**
     * Read at click time, so it may be set after the adapter is built; while it is null, clicks
     * are ignored.
     */
    public AssetClickListener listener;

    public interface AssetClickListener {
        void onLikeClicked(View view, int position);

        void onItemClicked(View view, int position);
    }

    public ProjectAssetAdapter(List<ProjectAsset> assets) {
        this.assets = assets;
    }

    public ProjectAsset getAsset(int position) {
        return assets.get(position);
    }

    @Override
    public int getItemCount() {
        return assets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AssetViewHolder instances.
        AssetViewHolder holder = (AssetViewHolder) viewHolder;

        ProjectAsset asset = assets.get(position);

        String imageUrl = asset.getAssetPaths().getMedium();
        ARModel model = asset.getArmodel();
        Uri uri = Uri.parse(imageUrl);

        Log.d("Sam Example", "COVER URI "+uri);

        holder.coverImage.setImageURI(uri);
        holder.likesView.setText(String.valueOf(asset.getNumber_of_likes()));
        // The 3D badge shows only when the asset has an AR model; GONE also frees the space it
        // would take in the layout.
        holder.icon3dView.setVisibility(model == null ? View.GONE : View.VISIBLE);
        TaggedUri descriptor = KeyboardUtils.toTaggedUri(asset);
        // The name is the first tag's name, trimmed. An empty tags list throws here.
        holder.nameView.setText(descriptor.tags.get(0).name.trim());


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the card's layout params are applied.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_asset_card, parent, false);

        return new AssetViewHolder(rootView);
    }

    /**
     * An inner class rather than a static one, so onClick can reach the adapter's listener field.
     */
    public class AssetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout rippleLayout;
        public SimpleDraweeView coverImage;
        public TextView nameView;
        public TextView likesView;
        public ImageView icon3dView;

        public AssetViewHolder(View view) {
            super(view);

            rippleLayout = (RelativeLayout) view.findViewById(R.id.rl_ripple);
            coverImage = (SimpleDraweeView) view.findViewById(R.id.iv_cover);
            nameView = (TextView) view.findViewById(R.id.tvName);
            likesView = (TextView) view.findViewById(R.id.tvLikes);
            icon3dView = (ImageView) view.findViewById(R.id.iv3d);

            // The ripple layout, the card root and the like button send clicks to onClick.
            rippleLayout.setOnClickListener(this);
            view.setOnClickListener(this);
            view.findViewById(R.id.iv_like_project).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {

                // Any id other than the like button, including the ripple layout and the card
                // root, falls into the item-click branch.
                switch (v.getId()) {
                    case R.id.rl_ripple:
                    default:
                        listener.onItemClicked(v, getLayoutPosition());
                        break;
                    case R.id.iv_like_project:
                        // The like tap is debounced before it is reported; because this is the
                        // last case in the switch, it needs no break.
                        ClickUtils.debounce(v);
                        listener.onLikeClicked(v, getLayoutPosition());
                }

            }
        }
    }
}
