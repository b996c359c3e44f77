/*
 * Shows a list of named choices in a RecyclerView inside a filter sheet and reports the selected
 * ones back. newInstance puts the full list, the preselected items and a max_items of -1 into the
 * argument bundle, and keeps the callback in a field. onCreateView reads the arguments back into a
 * ChoiceAdapter whose row taps toggle selection. When the sheet fires onOkClick or onResetClick,
 * the selection (or two empty lists after a reset) goes to the listener. The parent fragment,
 * which has to implement FilterParent, is then asked to close this child.
 */
package com.calvevik.artyhome.customcontrols.dialogs;

import app.ui.animation.SelectableAdapter;
import app.filters.sheet.FilterParent;
import app.filters.sheet.FilterSheetListener;
import ext.common.lang.text.StringFormatter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;

import java.util.ArrayList;

public class ArtyChoiceDialog<T extends ArtyChoiceDialog.Choice> extends Fragment implements FilterSheetListener {

    @BindView(R.id.rvCategories)
    public RecyclerView rvCategories;
    /**
     * Created in onCreateView, so onOkClick and onResetClick rely on the view having been built
     * first.
     */
    public ChoiceAdapter adapter;
    /**
     * Kept only in this field, not in the arguments, so it is set only on instances built by
     * newInstance.
     */
    public OnChoiceListener<T> listener;

    public interface Choice {
        String getChoiceName();
    }

    public interface OnChoiceListener<T extends Choice> {
        void onOkClick(ArrayList<T> items, ArrayList<Integer> positions);
    }

    /**
     * The lists are stored as Serializable values, so their elements must be serializable too if
     * the bundle is ever written out.
     */
    public static <T extends Choice> ArtyChoiceDialog newInstance(
            ArtyChoiceDialog.OnChoiceListener<T> listener,
            ArrayList<T> items,
            ArrayList<T> currentItems) {
        Bundle args = new Bundle();
        args.putInt("max_items", -1);
        args.putSerializable("items", items);
        args.putSerializable("current_items", currentItems);
        ArtyChoiceDialog dialog = new ArtyChoiceDialog();
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filter_category, container, false);
        ButterKnife.bind(this, view);

        // These defaults apply only when there are no arguments at all; otherwise the values
        // stored by newInstance are used.
        int maxItems = -1;
        ArrayList<T> items = new ArrayList<>();
        ArrayList<T> currentItems = new ArrayList<>();
        if (getArguments() != null) {
            maxItems = getArguments().getInt("max_items", -1);
            items = (ArrayList<T>) getArguments().getSerializable("items");
            currentItems = (ArrayList<T>) getArguments().getSerializable("current_items");
        }

        adapter = new ChoiceAdapter(maxItems, items, currentItems);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(),
                RecyclerView.VERTICAL,
                false);
        rvCategories.setLayoutManager(layoutManager);
        rvCategories.setAdapter(adapter);

        return view;
    }

    @Override
    public void onOkClick() {
        if (listener != null) {
            listener.onOkClick(adapter.getSelectedItems(), adapter.getSelectedPositions());
        }
        ((FilterParent) getParentFragment()).closeChildFragment();
    }

    @Override
    public void onResetClick() {
        // A reset reports two empty lists through the same onOkClick callback, so the listener
        // sees it exactly as it would see a confirmed empty selection.
        adapter.clearSelection();
        if (listener != null) {
            listener.onOkClick(new ArrayList<T>(), new ArrayList<Integer>());
        }
        ((FilterParent) getParentFragment()).closeChildFragment();
    }

    public class ChoiceAdapter extends SelectableAdapter {

        public ChoiceAdapter(int maxSelected, ArrayList<T> items, ArrayList<T> currentItems) {
            super(maxSelected);
            setItems(items);
            // Preselects the items passed in as currently chosen; a null list is skipped.
            if (currentItems != null) {
                toggleAll(currentItems);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = StringFormatter.inflate(parent, R.layout.item_filter_category, parent, false);
            return new ChoiceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChoiceViewHolder viewHolder = (ChoiceViewHolder) holder;
            viewHolder.title.setText(((Choice) items.get(position)).getChoiceName());

            Object item = items.get(position);
            // Membership is tested with contains, so a row shows as selected when an equal item is
            // in selectedItems; selectionMode 1 gets radio-button icons, any other value gets
            // checkboxes.
            if (selectedItems.contains(item)) {
                if(selectionMode == 1) {
                    viewHolder.checkIcon.setImageResource(R.drawable.ic_radio_btn_active);
                } else {
                    viewHolder.checkIcon.setImageResource(R.drawable.ic_check);
                }
            } else {
                if(selectionMode == 1) {
                    viewHolder.checkIcon.setImageResource(R.drawable.ic_radio_btn_inactive);
                } else {
                    viewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck_grey);
                }
            }
        }

        public class ChoiceViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView checkIcon;

            public ChoiceViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvCategory);
                checkIcon = itemView.findViewById(R.id.ivIcon);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the row at the holder's current adapter position rather than the
                        // position it was bound at.
                        toggleAt(getAdapterPosition());
                    }
                });
            }
        }
    }
}
