/*
 * Wraps the host activity so that launcher click listeners can open a section without touching
 * fragment transactions; each call builds a new SectionFragment for the given section name.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

/**
 * The launcher pages' router: opens a section's screen over the launcher.
 */
public final class Presenter {

    private final HostActivity activity;

    Presenter(final HostActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the screen of "tv", "vclub" or "radio"; back returns to the launcher.
     */
    final void openSection(final String section) {
        // The section name is passed on unchecked; SectionFragment hands it to the current user's
        // channel filter.
        FragmentNavigator.replace(this.activity.getFragmentManager(), R.id.main_fragment, SectionFragment.newInstance(section), true);
    }
}
