package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Stand-in for the support library's PagerAdapter: the pages of a ViewPager.
 */
public abstract class PagerAdapter {

    ViewPager pager;

    public abstract int getCount();

    /** Puts the page at position into the container. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public void notifyDataSetChanged() {
        if (this.pager != null) {
            this.pager.update();
        }
    }
}
