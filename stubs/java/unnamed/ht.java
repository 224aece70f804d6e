package unnamed;

import android.app.ActionBar;

/**
 * Stand-in for the support library's ActionBar, over the framework one.
 */
public final class ht {

    private final ActionBar bar;

    ht(final ActionBar bar) {
        this.bar = bar;
    }

    /** setTitle */
    public final void a(final int resId) {
        this.bar.setTitle(resId);
    }

    /** setDisplayHomeAsUpEnabled */
    public final void a(final boolean homeAsUp) {
        this.bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /** show */
    public final void a() {
        this.bar.show();
    }
}
