/*
 * Supplies the three pages of the furniture manipulation tutorial to a view pager, each built from
 * a title text, a body text, a color and a picture. The orientation given at construction picks
 * the portrait or landscape picture for every page.
 */
package app.tutorial.manipulation;

import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.tutorials.ManipulationWithFurnitureFragment;

public class ManipulationTutorialAdapter extends FragmentPagerAdapter {
    /**
     * Fixed when the adapter is built, so a later rotation does not change the pictures it
     * returns.
     */
    public boolean portrait = true;

    public ManipulationTutorialAdapter(FragmentManager fm, int orientation) {
        super(fm);
        portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    // Number of tutorial pages.
    @Override
    public int getCount() {
        // Must match the cases in getItem, which builds positions 0 to 2.
        return 3;
    }

    // Builds the tutorial page shown at the given position.
    @Override
    public Fragment getItem(int position) {

        switch (position){

            case 0:
                return ManipulationWithFurnitureFragment.
                        newInstance(R.string.tutorial_manipulation1_text1,
                                R.string.tutorial_manipulation1_text2,
                                R.color.cerulean,
                                portrait? R.drawable.ic_manipulation1 : R.drawable.ic_manipulation1_landscape);
            case 1:
                // Page two reuses the first page's title text with its own body and picture.
                return ManipulationWithFurnitureFragment.
                        newInstance(R.string.tutorial_manipulation1_text1,
                                R.string.tutorial_manipulation2_text2,
                                R.color.cerulean,
                                portrait? R.drawable.ic_manipulation2 : R.drawable.ic_manipulation2_landscape);
            case 2:
                // The last page uses a different color from the first two.
                return ManipulationWithFurnitureFragment.
                        newInstance(R.string.tutorial_manipulation3_text1,
                                R.string.tutorial_manipulation3_text2,
                                R.color.arty_red,
                                portrait? R.drawable.ic_manipulation3 : R.drawable.ic_manipulation3_landscape);
        }
        // Positions outside 0 to 2 return null.
        return null;
    }
}
