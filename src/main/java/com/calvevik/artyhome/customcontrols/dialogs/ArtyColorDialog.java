/*
 * Shows colour swatches in a five-column grid inside a filter sheet and reports the chosen
 * colours. newInstance stores the colour list and the preselected colours in the arguments and
 * keeps the callback in a field. onCreateView builds a ColorAdapter with a maxSelected of 1 and
 * tap-to-deselect turned on. Each bound cell parses the colour's hex code to paint the swatch,
 * pick the check tint and decide whether to draw an outline. onOkClick and onResetClick report to
 * the listener and then close this child through the FilterParent parent fragment.
 */
package com.calvevik.artyhome.customcontrols.dialogs;

import app.ui.animation.SelectableAdapter;
import app.filters.sheet.FilterParent;
import app.filters.sheet.FilterSheetListener;
import app.model.ColorUtils;
import ext.common.lang.text.StringFormatter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.PDModelColor;

import java.util.ArrayList;

public class ArtyColorDialog extends Fragment implements FilterSheetListener {

    @BindView(R.id.rvCategories)
    public RecyclerView rvCategories;
    public ColorAdapter adapter;
    public OnColorChoiceListener listener;
    public GridLayoutManager layoutManager;

    public interface OnColorChoiceListener {
        void onOkClick(ArrayList<PDModelColor> items, ArrayList<Integer> positions);
    }

    public static ArtyColorDialog newInstance(OnColorChoiceListener listener,
                                              ArrayList<PDModelColor> items,
                                              ArrayList<PDModelColor> currentItems) {
        // No max_items key is stored here; the adapter's limit is fixed at 1 in onCreateView
        // instead.
        Bundle args = new Bundle();
        args.putSerializable("items", items);
        args.putSerializable("current_items", currentItems);
        ArtyColorDialog dialog = new ArtyColorDialog();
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

        ArrayList<PDModelColor> items = new ArrayList<>();
        ArrayList<PDModelColor> currentItems = new ArrayList<>();
        if (getArguments() != null) {
            items = (ArrayList<PDModelColor>) getArguments().getSerializable("items");
            currentItems = (ArrayList<PDModelColor>) getArguments().getSerializable("current_items");
        }

        // The 1 is passed straight to SelectableAdapter as maxSelected.
        adapter = new ColorAdapter(1, items, currentItems);
        if (KeyboardUtils.isTablet()) {
            layoutManager = new GridLayoutManager(view.getContext(),
                    5,
                    RecyclerView.VERTICAL,
                    false);
        } else {
            layoutManager = new GridLayoutManager(view.getContext(),
                    5,
                    RecyclerView.VERTICAL,
                    false);
        }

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
        adapter.clearSelection();
        if (listener != null) {
            listener.onOkClick(new ArrayList<PDModelColor>(), new ArrayList<Integer>());
        }
        ((FilterParent) getParentFragment()).closeChildFragment();
    }

    public class ColorAdapter extends SelectableAdapter {

        public ColorAdapter(int maxSelected,
                            ArrayList<PDModelColor> items,
                            ArrayList<PDModelColor> currentItems) {
            super(maxSelected);
            // Only this adapter sets deselectOnTap; the two choice adapters leave it untouched.
            this.deselectOnTap = true;
            setItems(items);
            if (currentItems != null) {
                toggleAll(currentItems);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = StringFormatter.inflate(parent, R.layout.item_filter_color, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ColorViewHolder viewHolder = (ColorViewHolder) holder;

            PDModelColor item = (PDModelColor) items.get(position);
            String[] colorValues = ColorUtils.parseHexColor(item.getHexCode());
            // Each hex part is scaled to 0..1: "80" parses to 128, giving 128/255 ≈ 0.502. The hex
            // code must suit both ColorUtils.parseHexColor and Color.parseColor below, or these
            // calls throw.
            float r = Integer.parseInt( colorValues[0], 16 )/255.0f;
            float g = Integer.parseInt( colorValues[1], 16 )/255.0f;
            float b = Integer.parseInt( colorValues[2], 16 )/255.0f;
            // weighted brightness of the colour; light colours get a grey check and an outline
            float gr = ColorUtils.LUMA_WEIGHTS.red*r+ColorUtils.LUMA_WEIGHTS.green*g+ColorUtils.LUMA_WEIGHTS.blue*b;

            viewHolder.nameView.setText(item.getName());
            viewHolder.colorIcon.setColorFilter(Color.parseColor(item.getHexCode()));
            // Any gr above 0.9 is also above 0.6, so every outlined swatch gets the #e7e7e9 check
            // tint; between 0.6 and 0.9 only the tint changes, and there is no outline.
            viewHolder.checkIcon.setImageTintList(ColorStateList
                    .valueOf(gr > 0.6f ? Color.parseColor("#e7e7e9") : Color.parseColor("#ffffff")));

            boolean isActive = selectedItems.contains(items.get(position));
            // INVISIBLE rather than GONE keeps the check icon's space whether or not the colour is
            // selected.
            viewHolder.checkIcon.setVisibility(isActive ? View.VISIBLE : View.INVISIBLE);
            viewHolder.strokeIcon.setVisibility(gr > 0.9f ? View.VISIBLE : View.INVISIBLE);
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView colorIcon, strokeIcon, checkIcon;

            public ColorViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvName);
                colorIcon = itemView.findViewById(R.id.ivIcon);
                strokeIcon = itemView.findViewById(R.id.ivStroke);
                checkIcon = itemView.findViewById(R.id.ivCheck);
                // Toggles the colour at the holder's current adapter position.
                itemView.setOnClickListener(view -> toggleAt(getAdapterPosition()));
            }
        }
    }
}
