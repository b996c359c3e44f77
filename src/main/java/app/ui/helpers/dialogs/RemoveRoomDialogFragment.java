/*
 * Dialog with rounded corners that inflates the remove-room layout, hides the system bars in
 * sticky immersive mode and binds ButterKnife views to this fragment.
 */
package app.ui.helpers.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.calvevik.artyhome.R;

public class RemoveRoomDialogFragment extends BaseDialogFragment {

    public RemoveRoomDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dismiss();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_corners_bck);
        View root = inflater.inflate(R.layout.dialog_remove_room, container);
        // These flags hide the status and navigation bars. IMMERSIVE_STICKY lets a swipe show the
        // bars briefly before they hide again, and the LAYOUT flags keep the content laid out as
        // if the bars were absent.
        root.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        ButterKnife.bind(this, root);

        return root;
    }

}
