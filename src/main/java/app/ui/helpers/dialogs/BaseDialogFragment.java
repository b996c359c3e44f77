/*
 * Base dialog whose getTagName logs the simple class name and returns the canonical one, and whose
 * show prints an IllegalStateException instead of throwing it.
 */
package app.ui.helpers.dialogs;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment {

    public String getTagName() {
        Log.d("NameTag", getClass().getSimpleName());
        return getClass().getCanonicalName();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        }catch (IllegalStateException e){
            e.printStackTrace();
        }


    }
}
