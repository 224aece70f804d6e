/*
 * Static helper that shows a string resource as a short toast; the class cannot be instantiated.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages at the bottom of the screen.
 */
public final class Toasts {

    private Toasts() {
    }

    public static void show(final Context context, final int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
