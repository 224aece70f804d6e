/*
 * Click handler that reads the launcher page's router on each click and asks it to open the tv
 * section.
 */
package unnamed;

import android.view.View;

/**
 * A launcher button that opens the "tv" section.
 */
final class OpenTvClickListener implements View.OnClickListener {

    private final LauncherPageFragment fragment;

    OpenTvClickListener(final LauncherPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.router.openSection("tv");
    }
}
