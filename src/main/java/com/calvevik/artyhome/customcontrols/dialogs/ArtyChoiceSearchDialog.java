/*
 * Works like ArtyChoiceDialog but adds a search bar that narrows the list. onCreateView builds a
 * SearchAdapter from the argument bundle, opens the search bar and passes each query to
 * SearchAdapter.filter. filter rebuilds the displayed list from allItems. When nothing matches, a
 * no-results message quoting the query is shown. Row taps toggle selection and hide the keyboard.
 * onOkClick and onResetClick pass the selection, or two empty lists, to the listener, then ask the
 * FilterParent parent fragment to close this child.
 */
package com.calvevik.artyhome.customcontrols.dialogs;

import app.ui.animation.SelectableAdapter;
import app.filters.sheet.FilterParent;
import app.filters.sheet.FilterSheetListener;
import common.input.keyboard.helper.KeyboardHelper;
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
import com.calvevik.artyhome.customviews.ArtySearchBar;

import java.util.ArrayList;

public class ArtyChoiceSearchDialog<T extends ArtyChoiceDialog.Choice> extends Fragment implements FilterSheetListener {

    @BindView(R.id.rvCategories)
    public RecyclerView rvCategories;
    @BindView(R.id.artySearchBar)
    public ArtySearchBar artySearchBar;
    @BindView(R.id.tvNoMatches)
    public TextView tvNoMatches;

    public SearchAdapter adapter;
    /**
     * Set only by newInstance; on any other instance it stays null and results are not reported.
     */
    public ArtyChoiceDialog.OnChoiceListener listener;

    public static <T extends ArtyChoiceDialog.Choice> ArtyChoiceSearchDialog newInstance(ArtyChoiceDialog.OnChoiceListener listener,
                                                                                         ArrayList<T> items,
                                                                                         ArrayList<T> currentItems) {
        Bundle args = new Bundle();
        args.putInt("max_items", -1);
        args.putSerializable("items", items);
        args.putSerializable("current_items", currentItems);
        ArtyChoiceSearchDialog dialog = new ArtyChoiceSearchDialog();
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filter_brand_category, container, false);
        ButterKnife.bind(this, view);

        // These defaults apply only when there are no arguments at all.
        int maxItems = -1;
        ArrayList<T> items = new ArrayList<>();
        ArrayList<T> currentItems = new ArrayList<>();
        if (getArguments() != null) {
            maxItems = getArguments().getInt("max_items", -1);
            items = (ArrayList<T>) getArguments().getSerializable("items");
            currentItems = (ArrayList<T>) getArguments().getSerializable("current_items");
        }

        adapter = new SearchAdapter(maxItems, items, currentItems);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(),
                RecyclerView.VERTICAL,
                false);
        rvCategories.setLayoutManager(layoutManager);
        rvCategories.setAdapter(adapter);

        artySearchBar.setCancelEnabled(false);
        artySearchBar.open();
        artySearchBar.setFocusable(true);
        artySearchBar.setArtySearchListener(new ArtySearchBar.SearchListener() {
            @Override
            public void onSearch(String query) {
                // Every query filters the full list again, so deleting characters widens the
                // results as well as narrowing them.
                adapter.filter(query);
                // Example: for a query "xyz" that matches no names, zero rows remain, so the
                // message is the no_results_found_for string followed by a space and "xyz" in
                // quotes; any later match hides it again.
                if (adapter.getItemCount() == 0) {
                    tvNoMatches.setVisibility(View.VISIBLE);
                    tvNoMatches.setText(getContext().getString(R.string.no_results_found_for)
                            + " \"" + query + "\"");
                } else {
                    tvNoMatches.setVisibility(View.GONE);
                }
            }
        });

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
        // The selection is cleared, then the listener gets two empty lists, the same shape as a
        // confirmed empty selection.
        adapter.clearSelection();
        if (listener != null) {
            listener.onOkClick(new ArrayList<T>(), new ArrayList<Integer>());
        }
        ((FilterParent) getParentFragment()).closeChildFragment();
    }

    /**
     * Keeps the full list in allItems; filter() replaces only the displayed items.
     */
    public class SearchAdapter extends SelectableAdapter {

        // full, unfiltered list that searches run against
        public ArrayList<T> allItems;

        public SearchAdapter(int maxSelected, ArrayList<T> items, ArrayList<T> currentItems) {
            super(maxSelected);
            setItems(items);
            // allItems is always null during construction, so it always takes the list given here.
            if (allItems == null) {
                allItems = items;
            }
            if (currentItems != null) {
                toggleAll(currentItems);
            }
        }

        /**
         * Matching is a case-insensitive substring test on getChoiceName. For example, query "red"
         * keeps "Dark Red" and "RED", and an empty query keeps every item because every string
         * contains the empty string. searchText must not be null.
         */
        public void filter(String searchText) {
            ArrayList<T> filteredItems = new ArrayList<>();
            for (T item : this.allItems) {
                if (item.getChoiceName().toLowerCase().contains(searchText.toLowerCase())) {
                    filteredItems.add(item);
                }
            }
            setItems(filteredItems);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = StringFormatter.inflate(parent, R.layout.item_filter_category, parent, false);
            return new SearchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchViewHolder viewHolder = (SearchViewHolder) holder;
            viewHolder.title.setText(((ArtyChoiceDialog.Choice) items.get(position)).getChoiceName());

            Object item = items.get(position);
            // The icon rule matches ArtyChoiceDialog, except that the unselected checkbox uses
            // ic_check_grey_copy_2.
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
                    viewHolder.checkIcon.setImageResource(R.drawable.ic_check_grey_copy_2);
                }
            }
        }

        public class SearchViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView checkIcon;

            public SearchViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvCategory);
                checkIcon = itemView.findViewById(R.id.ivIcon);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleAt(getAdapterPosition());
                        // Hides the keyboard after every tap, using the hosting fragment's
                        // activity.
                        KeyboardHelper.hideKeyboard(getActivity());
                    }
                });
            }
        }
    }
}
