/*
 * Click handler that reads the launcher page's router on each click and asks it to open the vclub
 * section.
 */
package unnamed;

import android.view.View;

/**
 * A launcher button that opens the "vclub" section.
 */
final class OpenVodClickListener implements View.OnClickListener {

    private final LauncherPageFragment fragment;

    OpenVodClickListener(final LauncherPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.router.openSection("vclub");
    }
}
