/*
 * Click handler that reads the launcher page's router on each click and asks it to open the radio
 * section.
 */
package unnamed;

import android.view.View;

/**
 * A launcher button that opens the "radio" section.
 */
final class OpenRadioClickListener implements View.OnClickListener {

    private final LauncherPageFragment fragment;

    OpenRadioClickListener(final LauncherPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.router.openSection("radio");
    }
}
