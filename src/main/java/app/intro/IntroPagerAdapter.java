/*
 * Supplies the four onboarding pages, each a child fragment built from one drawable and one title
 * string.
 */
package app.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.intro.IntroChildFragment;

public class IntroPagerAdapter extends FragmentPagerAdapter {

    public IntroPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The title ids don't follow page order: page 2 uses intro_title_3 and page 3 uses
        // intro_title_2.
        switch (position) {
            case 0:
                return IntroChildFragment.newInstance(R.drawable.onboarding_01, R.string.intro_title_0);
            case 1:
                return IntroChildFragment.newInstance(R.drawable.onboarding_02, R.string.intro_title_1);
            case 2:
                return IntroChildFragment.newInstance(R.drawable.onboarding_03, R.string.intro_title_3);
            case 3:
                return IntroChildFragment.newInstance(R.drawable.onboarding_04, R.string.intro_title_2);
        }
        // Positions outside 0 to 3 give null; the count of 4 keeps the pager from asking for them,
        // so the cases and getCount must change together.
        return null;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
