/*
 * Points a tutorial fragment's view fields at views found in a root view and makes the previous
 * and next buttons move its seven-page ViewPager with wrap-around, calling the fragment's page
 * switch listener. The click handlers read vpTutorials, so they rely on the constructor having set
 * it. unbind clears the fields and listeners and may run only once.
 */
package com.calvevik.artyhome.mvp.tutorials;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class TutorialsFragment_ViewBinding implements Unbinder {
    public TutorialsFragment target;

    public View viewTvPrevious;
    public View viewTvNext;

    /**
     * Every listed id must exist in source with the expected view class, or the lookup throws. The
     * quoted strings only name the member in that error message.
     */
    public TutorialsFragment_ViewBinding(final TutorialsFragment tutorialsFragment, View source) {
        target = tutorialsFragment;

        tutorialsFragment.vpTutorials = Utils.findRequiredViewAsType(source, R.id.vpTutorials, "field 'vpTutorials'", ViewPager.class);
        tutorialsFragment.rvBack = Utils.findRequiredViewAsType(source, R.id.rvBack, "field 'rvBack'", RippleView.class);
        tutorialsFragment.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", ImageView.class);
        tutorialsFragment.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        tutorialsFragment.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        tutorialsFragment.iv21 = Utils.findRequiredViewAsType(source, R.id.iv21, "field 'iv21'", ImageView.class);
        tutorialsFragment.iv22 = Utils.findRequiredViewAsType(source, R.id.iv22, "field 'iv22'", ImageView.class);
        tutorialsFragment.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
        tutorialsFragment.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
        viewTvPrevious = Utils.findRequiredView(source, R.id.tvPrevious, "method 'onPreviousClick'");
        // The debouncing listener drops clicks that arrive in quick succession.
        viewTvPrevious.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // From page 0 the index becomes -1, so the listener is told and the pager jumps to
                // page 6. From any other page it steps back one without calling the listener.
                int item = tutorialsFragment.vpTutorials.getCurrentItem() - 1;
                // wraps around from the first page to the last of the 7 pages
                if (item < 0) {
                    tutorialsFragment.pageSwitchListener.onPageSwitched();
                    item = 6;
                }
                tutorialsFragment.vpTutorials.setCurrentItem(item, true);
            }
        });
        viewTvNext = Utils.findRequiredView(source, R.id.tvNext, "method 'onNextClick'");
        // The listener is called on every next click. From page 6 the index is 7, and 7 % 7 gives
        // 0; from page 2 it is 3.
        viewTvNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ViewPager vpTutorials = tutorialsFragment.vpTutorials;
                int item = vpTutorials.getCurrentItem() + 1;
                tutorialsFragment.pageSwitchListener.onPageSwitched();
                // wraps around from the last of the 7 pages to the first
                vpTutorials.setCurrentItem(item % 7, true);
            }
        });
    }

    @Override
    public void unbind() {
        TutorialsFragment tutorialsFragment = this.target;
        if (tutorialsFragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        tutorialsFragment.vpTutorials = null;
        tutorialsFragment.rvBack = null;
        tutorialsFragment.iv0 = null;
        tutorialsFragment.iv1 = null;
        tutorialsFragment.iv2 = null;
        tutorialsFragment.iv21 = null;
        tutorialsFragment.iv22 = null;
        tutorialsFragment.iv3 = null;
        tutorialsFragment.iv4 = null;

        viewTvPrevious.setOnClickListener(null);
        this.viewTvPrevious = null;
        viewTvNext.setOnClickListener(null);
        this.viewTvNext = null;
    }
}
