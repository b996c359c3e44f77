/*
 * Shows the static tutorial page inflated from fr_problem_with_detection, which
 * TutorialPagerAdapter places second, at position 1.
 */
package app.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calvevik.artyhome.R;

public class DetectionProblemFragment extends Fragment {

    /**
     * Returns a fresh instance with an empty arguments Bundle, since the page takes no parameters.
     */
    public static DetectionProblemFragment newInstance() {
        Bundle args = new Bundle();
        DetectionProblemFragment fragment = new DetectionProblemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fr_problem_with_detection, container, false);
    }
}
