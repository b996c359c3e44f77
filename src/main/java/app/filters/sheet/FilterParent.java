/*
 * Contract for a container that shows titled child fragments, closes them, and receives results.
 */
package app.filters.sheet;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public interface FilterParent {

    void setChildFragment(Fragment fragment, String title);

    void closeChildFragment();

    void setResult(Intent data);
}
