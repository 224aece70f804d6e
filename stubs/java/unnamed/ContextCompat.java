package unnamed;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat.
 */
public final class ContextCompat {

    private ContextCompat() {
    }

    /** getColor */
    public static int c(final Context context, final int resId) {
        return context.getColor(resId);
    }
}
