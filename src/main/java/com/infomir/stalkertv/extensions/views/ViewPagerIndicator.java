/*
 * Draws page dots for a ViewPager: setViewPager registers this view as the pager's page change
 * listener, and each page selection rebuilds the dots from the adapter's count. No dots exist
 * until a page is first selected.
 */
package com.infomir.stalkertv.extensions.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dot for each page of a pager; the current page's dot is selected and brighter. Nothing shows
 * for a single page.
 */
public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    public ViewPagerIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
    }

    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(final int position) {
        final int count = this.viewPager.getAdapter() == null ? 0 : this.viewPager.getAdapter().getCount();
        removeAllViews();
        // Dots are 8 dp square with half that as margin on each side; at density 2 that gives 16
        // px dots 16 px apart.
        final int size = (int) (8 * getResources().getDisplayMetrics().density);
        // With no adapter or a single page, count is at most 1 and the views just removed are not
        // replaced.
        for (int i = 0; count > 1 && i < count; i++) {
            final View dot = new View(getContext());
            dot.setBackgroundColor(i == position ? 0xFFFFFFFF : 0x66FFFFFF);
            dot.setSelected(i == position);
            final LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }
}
