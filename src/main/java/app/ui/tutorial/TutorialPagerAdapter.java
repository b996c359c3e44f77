/*
 * Supplies the seven pages of the tutorial pager in a fixed order: surface detection, then
 * detection problems, then three furniture-manipulation pages built from string, color and
 * drawable resources, then room mapping, and finally windows and doors.
 */
package app.ui.tutorial;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.tutorials.ManipulationWithFurnitureFragment;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getItem, which covers positions 0 to 6.
        return 7;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for a position yet, so
        // each call builds a new page.
        switch (position) {
            case 0:
                return HowToDetectSurfaceFragment.newInstance();
            case 1:
                return DetectionProblemFragment.newInstance();
            case 2:
                return ManipulationWithFurnitureFragment.newInstance(R.string.tutorial_manipulation1_text1, R.string.tutorial_manipulation1_text2, R.color.cerulean, R.drawable.ic_manipulation1);
            case 3:
                // Pages 2 and 3 share the first text and the cerulean color and differ only in the
                // second text and the icon.
                return ManipulationWithFurnitureFragment.newInstance(R.string.tutorial_manipulation1_text1, R.string.tutorial_manipulation2_text2, R.color.cerulean, R.drawable.ic_manipulation2);
            case 4:
                return ManipulationWithFurnitureFragment.newInstance(R.string.tutorial_manipulation3_text1, R.string.tutorial_manipulation3_text2, R.color.arty_red, R.drawable.ic_manipulation3);
            case 5:
                return MapRoomFragment.newInstance();
            case 6:
                return AddWindowsAndDoorsFragment.newInstance();
            default:
                // Not reached while getCount returns 7, because the pager only asks for positions
                // below that count.
                return null;
        }
    }
}
