package unnamed;

import java.util.ArrayList;

/**
 * When the section load fails, the pager falls back to a single settings page and the navigation
 * history is cleared.
 */
final class ResetLauncherGridConsumer implements byf {

    private final LauncherFragment fragment;

    ResetLauncherGridConsumer(final LauncherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(final Object data) {
        final LauncherFragment fragment = this.fragment;

        if (fragment.adapter != null) {
            fragment.adapter.pages.clear();
            final ArrayList<String> stringList = new ArrayList<>();

            FragmentNavigator.clearHistory();
            stringList.add("settings");
            // With only one page left, the next q() call loads the sections again.
            fragment.adapter.addPage(stringList, false);
            fragment.adapter.notifyDataSetChanged();
        }
    }

}
