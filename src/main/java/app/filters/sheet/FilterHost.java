/*
 * Contract for a screen that receives the filter result and can close the filters.
 */
package app.filters.sheet;

import android.content.Intent;

public interface FilterHost {

    void setResult(Intent data);

    void finishFilters();
}
