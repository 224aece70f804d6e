/*
 * Error handler of the section load. It clears the navigation history and leaves the launcher with
 * only a settings page.
 */
package unnamed;

import java.util.ArrayList;

import rx.functions.Action1;

final class ResetLauncherGridConsumer implements Action1<Throwable> {

    private final LauncherFragment fragment;

    ResetLauncherGridConsumer(final LauncherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(final Throwable data) {

        // The adapter is null after onDestroyView, and the error is then dropped.
        if (fragment.adapter != null) {
            fragment.adapter.pages.clear();
            final ArrayList<String> stringList = new ArrayList<>();

            FragmentNavigator.clearHistory();
            stringList.add("settings");
            // With only one page left, the next onResume() call loads the sections again.
            fragment.adapter.addPage(stringList, false);
            fragment.adapter.notifyDataSetChanged();
        }
    }

}
