/*
 * Full-screen progress dialog that the user cannot cancel, drawn over a translucent background.
 * show adds it only when it is not already added. dismiss runs only while it is added and its
 * manager has not saved state. Because of these checks, repeated show or hide calls from
 * BaseBottomSheetFragment are ignored rather than failing.
 */
package app.ui.helpers.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.calvevik.artyhome.R;

public class ProgressDialogFragment extends BaseDialogFragment {

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void dismiss() {
        // The dismiss is skipped unless the fragment is added, has a manager, and that manager's
        // state is not saved yet.
        if(isAdded() && getFragmentManager() != null && !getFragmentManager().isStateSaved()){
            super.dismiss();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stretch the dialog over the whole display
        Display display = getDialog().getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        int width = size.x;
        int height = size.y;
        // The real display size includes system areas such as the navigation bar, so the window
        // covers the whole screen.
        getDialog().getWindow().setLayout(width, height);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.color.white_transparent_dialog);
        View root = inflater.inflate(R.layout.dialog_api_progress, container);

        TextView tvMessage = (TextView)root.findViewById(R.id.tvMessage);
        return root;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing a fragment that is already added would throw, so this check turns a second call
        // into a no-op.
        if(!isAdded()){
            super.show(manager, tag);
        }
    }
}
