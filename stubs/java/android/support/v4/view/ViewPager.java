package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager: shows its adapter's current page, moved with
 * setCurrentItem.
 */
public class ViewPager extends FrameLayout {

    /**
     * Told when the current page or the page count changes.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private PagerAdapter adapter;
    private int currentItem;
    private OnPageChangeListener listener;

    public ViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.pager = this;
        update();
    }

    public PagerAdapter getAdapter() {
        return this.adapter;
    }

    public int getCurrentItem() {
        return this.currentItem;
    }

    public void setCurrentItem(final int item) {
        this.currentItem = item;
        update();
    }

    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        this.listener = listener;
        update();
    }

    final void update() {
        final int count = this.adapter == null ? 0 : this.adapter.getCount();
        if (count > 0) {
            this.currentItem = Math.max(0, Math.min(this.currentItem, count - 1));
            this.adapter.instantiateItem(this, this.currentItem);
        }
        if (this.listener != null) {
            this.listener.onPageSelected(this.currentItem);
        }
    }
}
