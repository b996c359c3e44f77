/*
 * Draws saved projects as rows and holds the single-row selection state that the owning screen
 * reads and writes. projects, selectedPosition, selectionMode and pendingPosition are public and
 * are changed both here and by the screen. A long press selects that row and turns selection mode
 * on. In selection mode a tap moves the selection, or on the selected row asks the listener to
 * clear it; outside selection mode a tap records pendingPosition and reports the project.
 * getSelectedIds turns the current selection into a one-element id list for deletion.
 */
package com.calvevik.artyhome.mvp.cyrevia;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.ui.util.BorderedCircleTransform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Project;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CyreViaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference, so rows the screens add or remove in this list change what the adapter
     * draws.
     */
    public ArrayList<Project> projects;
    // -1 means not selected. None should be selected by default
    public int selectedPosition = -1;
    /**
     * While true, taps change the selection instead of opening a project.
     */
    public boolean selectionMode;
    public RoomActionListener listener;
    // Position of the last opened project
    public int pendingPosition = -1;

    public CyreViaAdapter(ArrayList<Project> projects, RoomActionListener listener) {
        this.projects = projects;
        this.listener = listener;
    }

    /**
     * Selection covers one row, so the list holds one id; with selectedPosition 2 it is the id of
     * projects[2]. In the fallback, selectedPosition is also set to pendingPosition, so
     * onProjectsDeleted later removes that same row.
     */
    public List<String> getSelectedIds() {
        List<String> selectedIds = new ArrayList<>();

        if (selectedPosition != -1) {
            selectedIds.add(projects.get(selectedPosition).getId());
        } else {
            // Nothing selected: fall back to the last opened project
            selectedPosition = pendingPosition;
            selectedIds.add(projects.get(selectedPosition).getId());
        }
        return selectedIds;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_saved_room, parent, false);
        return new SavedRoomHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedRoomHolder savedRoomHolder = (SavedRoomHolder) holder;
        Project savedRoom = projects.get(position);

        // The else branch hides the checkbox again on recycled holders that last showed a selected
        // row.
        if (position == selectedPosition) {
            savedRoomHolder.ivSelect.setVisibility(View.VISIBLE);
            savedRoomHolder.ivSelect.setImageResource(R.drawable.checkbox_selected);
        } else {
            savedRoomHolder.ivSelect.setVisibility(View.GONE);
        }

        savedRoomHolder.tvTitle.setText(savedRoom.getName());

        // Only the text before the last 'T' is kept, read as yyyy-MM-dd and shown as dd/MM/yyyy; a
        // ParseException leaves tvDate's text unchanged.
        String date = savedRoom.getUpdated_at().substring(0, savedRoom.getUpdated_at().lastIndexOf("T"));
        DateFormat inputDF = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputDF = new SimpleDateFormat("dd/MM/yyyy");
        try {
            savedRoomHolder.tvDate.setText(outputDF.format(inputDF.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The cover is the first asset's HQ image drawn with a bordered circle transform. Any
        // failure, including an empty asset list, leaves the placeholder.
        Picasso.get().cancelRequest(savedRoomHolder.ivCover);
        // Cancelling the holder's pending request first keeps an earlier row's image from landing
        // here after recycling; the placeholder shows until the new load finishes.
        savedRoomHolder.ivCover.setImageResource(R.drawable.ic_image_placeholder);
        try {
            RequestCreator imageRequest = Picasso.get().load(savedRoom.getProject_asset().get(0).getHQImage());
            BorderedCircleTransform transformation = new BorderedCircleTransform();
            imageRequest.transform(transformation);
            imageRequest.into(savedRoomHolder.ivCover, null);
        } catch (Exception ignored) {}
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * An inner class, so its listeners can read and write the adapter's selection fields and call
     * notifyDataSetChanged directly.
     */
    public class SavedRoomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvDate)
        public TextView tvDate;
        @BindView(R.id.ivCover)
        public ImageView ivCover;
        @BindView(R.id.rvContainer)
        public RelativeLayout rvContainer;
        @BindView(R.id.ivSelect)
        public ImageView ivSelect;

        public SavedRoomHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the listeners below are set on rvContainer.
            ButterKnife.bind(this, itemView);
            rvContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // being removed or is waiting for layout; such presses are consumed and
                    // ignored.
                    int pos = getAdapterPosition();
                    if (pos < 0) {
                        return true;
                    }

                    selectedPosition = pos;
                    selectionMode = true;
                    // A full rebind hides the checkbox on whichever row was selected before.
                    notifyDataSetChanged();
                    listener.onSelectionStarted();
                    return true;
                }
            });

            rvContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos < 0) {
                        return;
                    }

                    if (selectionMode) {
                        // Tapping the selected row again ends selection through the listener,
                        // which in both screens resets selectionMode and selectedPosition; tapping
                        // another row moves the single selection there.
                        if (selectedPosition == pos) {
                            listener.onSelectionCleared();
                        } else {
                            selectedPosition = pos;
                            notifyDataSetChanged();
                        }
                    } else {
                        // Remembered so that getSelectedIds can fall back to the last opened row.
                        pendingPosition = pos;
                        listener.onProjectClicked(projects.get(pos));
                    }
                }
            });
        }
    }

    /**
     * Implemented by CyreViaActivity and CyreViaFragment.
     */
    public interface RoomActionListener {
        void onProjectClicked(Project project);
        void onSelectionCleared();
        void onSelectionStarted();
    }
}
