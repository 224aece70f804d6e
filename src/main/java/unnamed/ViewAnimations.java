/*
 * Stateless helpers that work through each view's property animator.
 */
package unnamed;

import android.view.View;

/**
 * Fades for showing and hiding views; the visibility changes at once, so a view hidden here no
 * longer takes focus or clicks.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    public static void show(final View view) {
        // A view that is already visible keeps its current alpha, so show fades on from there
        // instead of jumping back to 0.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1);
    }

    public static void hide(final View view) {
        // Cancelling first stops a running fade from acting on a view that is now gone.
        view.animate().cancel();
        view.setVisibility(View.GONE);
    }

    /**
     * Fades to alpha; at 0 the view ends up invisible.
     */
    public static void fadeTo(final View view, final float alpha) {
        if (alpha > 0) {
            view.setVisibility(View.VISIBLE);
        }
        // The end action checks the target alpha, so only a fade to exactly 0 hides the view, and
        // it stays laid out as INVISIBLE.
        view.animate().alpha(alpha).withEndAction(() -> {
            if (alpha == 0) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }
}
