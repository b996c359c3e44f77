/*
 * Shows the TagDetail entries of one TagType as rows with at most one selected tag. A tap toggles
 * that selection and reports it to TagSelectionListener as a list of zero or one tags;
 * selectTagsByDetails and clearSelection set it from outside. Every change triggers a full rebind,
 * which restyles the selected row. Rows slide in only the first time a position further down than
 * any before is bound.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.models.dto.TagType;
import ext.common.lang.text.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class FurnitureTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public final Context context;
    public final List<TagDetail> tagDetails;
    public final TagSelectionListener listener;
    /**
     * Index into tagDetails of the selected tag, or -1 when none is selected.
     */
    public int selectedPosition = -1;
    /**
     * Highest position animated so far. Binding positions 0 to 5 leaves it at 5, so scrolling back
     * to 3 does not animate again, while position 6 does.
     */
    public int lastAnimatedPosition = -1;

    public FurnitureTagAdapter(Context context, TagType tagType, TagSelectionListener listener) {
        this.context = context;
        // Keeps the list that tagType returns, so items and item count follow that list.
        this.tagDetails  = tagType.getTagDetails();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FurnitureTagViewHolder(StringFormatter.inflate(parent, R.layout.pd_furniture_model_tag_row,
                parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagDetail tagDetail = tagDetails.get(position);
        FurnitureTagViewHolder vh = (FurnitureTagViewHolder) holder;
        vh.tvTagName.setText(tagDetail.getName());
        // Every bind restyles the text, so a recycled holder never keeps the highlight from a row
        // it showed before.
        boolean isSelected = selectedPosition == position;
        vh.tvTagName.setTextColor(isSelected ? Color.parseColor("#fc7c70") : Color.BLACK);
        vh.tvTagName.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? 13 : 12);
        final View v = holder.itemView;
        if (position > lastAnimatedPosition) {
            v.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        FurnitureTagViewHolder vh = (FurnitureTagViewHolder) holder;
        // Stops any slide-in still running, so a recycled view does not resume it when it is
        // reattached.
        vh.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return tagDetails.size();
    }

    /**
     * Compares ids of each given detail with every detail in the adapter. Only one index can be
     * kept, so the last match wins: given [A, B], with B at 2 and A at 4, the result is 2. If
     * nothing matches or the list is empty, the previous selection stays.
     */
    public void selectTagsByDetails(ArrayList<TagDetail> tagDetails) {
        for (int i = 0; i < tagDetails.size(); i++) {
            for (int j = 0; j < this.tagDetails.size(); j++) {
                if (tagDetails.get(i).getId().equals(this.tagDetails.get(j).getId()))
                    selectedPosition = j;
            }
        }
        // A full refresh is used because both the previously and the newly selected rows change
        // style.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public class FurnitureTagViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTagName)
        public TextView tvTagName;

        public FurnitureTagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @OnClick({R.id.tvTagNameContainer})
        public void itemClick() {
            boolean currentlySelected = selectedPosition == getAdapterPosition();
            int clickedPosition = getAdapterPosition();
            // A negative position means the holder is not currently tied to an adapter row, so the
            // click is ignored before any state changes.
            if (clickedPosition < 0) return;
            // Tapping the selected row deselects it and reports an empty list.
            if (currentlySelected) {
                selectedPosition = -1;
                final ArrayList<TagDetail> arrayList = new ArrayList<>();
                listener.onTagsSelected(arrayList);
            } else {
                // Any other row becomes the single selection and is reported as a one-element
                // list.
                selectedPosition = clickedPosition;
                final ArrayList<TagDetail> arrayList = new ArrayList<>();
                arrayList.add(tagDetails.get(selectedPosition));
                listener.onTagsSelected(arrayList);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Receives an empty list when the selection is cleared, otherwise exactly the one selected
     * tag.
     */
    public interface TagSelectionListener {
        void onTagsSelected(ArrayList<TagDetail> arrayList);
    }
}
