package app.ui.animation;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with that allows selecting items, with
 * an optional max Selection count.
 */
public abstract class SelectableAdapter<T, E extends androidx.recyclerview.widget.RecyclerView.ViewHolder> extends RecyclerView.Adapter<E> {

    public ArrayList<T> items;
    public ArrayList<T> selectedItems;

    /** Unlimited selection. */
    public static final int UNLIMITED_SELECTION = -1;
    /** Single selection mode. */
    public static final int SINGLE_SELECTION = 1;

    /**
     * Any value other than -1 or 1 is a maximum count. Zero, or a negative other than -1, lets
     * nothing be selected.
     */
    public int selectionMode = UNLIMITED_SELECTION;

    /**
     * This is checked before selectionMode, so in SINGLE_SELECTION it is the only way a tap
     * deselects.
     */
    public boolean deselectOnTap = false; //Clicking an already selected item will deselect it

    /** Constructor for an adapter with a Max number of selected items.
     *
     * @param selectionMode desired selection max count
     */
    public SelectableAdapter(int selectionMode) {
        this.selectedItems = new ArrayList<>();
        this.items = new ArrayList<>();
        this.selectionMode = selectionMode;
    }

    /** Toggles all items matching "toggle" list
     *
     * @param toggle A list of the values to toggle
     */
    public void toggleAll(ArrayList<T> toggle) {
       // Each equal entry in toggle toggles the item again, so duplicates cancel out in toggle
       // modes.
       for (T item: items){
           for (T toggleItem: toggle){
               if(item.equals(toggleItem)){
                   toggleItem(item);
               }
           }
       }
    }

    /**
     * Sets the complete set of items that are to populate the adapter,
     * since the reflecting of the selectable items on the interface depends entirely on
     * the "items" array
     *
     * @param data List of values T
     */
    public void setItems(ArrayList<T> data){
        // Copies data so later changes to the caller's list do not reach the adapter.
        // selectedItems is kept, even for items no longer present.
        items = new ArrayList<>(data);
        this.notifyDataSetChanged();
    }

    /**
     * Gets the indices of the currently selected items
     * @return ArrayList of indices
     */
    public ArrayList<Integer> getSelectedPositions(){
        ArrayList<Integer> positions = new ArrayList<>(selectedItems.size());
        for(T selectedItem: selectedItems){
            // indexOf gives -1 for a selected item that is no longer in items, for example after
            // setItems.
            positions.add(items.indexOf(selectedItem));
        }
        return positions;
    }

    /**
     * Total number of items in the adapter, aka size of {@link #items}
     * @return Number of items
     */
    public int getItemCount() {
       return items.size();
    }

    /**
     * Get the list of selected items#
     * @return List of selected items
     */
    public ArrayList<T> getSelectedItems() {
        // Returns a copy, so callers cannot change the selection through it.
        return new ArrayList<>(selectedItems);
    }

    /**
     * Toggle an item at a given index in the items{@link #items}
     * @param index of the item in the items{@link #items}
     */
    public void toggleAt(int index){
        toggleItem(items.get(index));
    }

    /**
     * Toggles a given object, if it is already selected, unselects, otherwise selects.
     *
     * @param item to check for selection state
     */
    public void toggleItem(T item) {
        if(deselectOnTap && selectedItems.contains(item)){
            //Unselects item if appropriate
            selectedItems.remove(item);
        }else{
            if(selectionMode == UNLIMITED_SELECTION){
                if(( selectedItems.contains(item)) ){
                    selectedItems.remove(item);
                }else{
                    selectedItems.add(item);
                }
            } else if(selectionMode == SINGLE_SELECTION){
                // Clearing first refreshes the previously selected rows. Tapping the already
                // selected item leaves it selected.
                clearSelection();
                selectedItems.add(item);

            }else{
                //Has a max limit,
                if(selectedItems.contains(item)){
                    selectedItems.remove(item);
                }else if(selectedItems.size() < selectionMode){
                    selectedItems.add(item);
                }
            }
        }
        // indexOf uses equals, so the row of the first equal item is refreshed.
        notifyItemChanged(items.indexOf(item));
    }

    /**
     * Deselects items currently selected.
     */
    public void clearSelection() {
        // The copy is needed because the list is cleared before the old rows are notified.
        List<T> selection = getSelectedItems();
        selectedItems.clear();

        for (T item: selection) {
            notifyItemChanged(items.indexOf(item));
        }

    }

}
