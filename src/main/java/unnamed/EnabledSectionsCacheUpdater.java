/*
 * Handles each emitted list of section flags by copying it into the launcher fragment's cache
 * field.
 */
package unnamed;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Keeps the section flags in LauncherFragment.enabledSections so later loads skip the query.
 */
final class EnabledSectionsCacheUpdater implements Action1<ArrayList<Boolean>> {

    private final LauncherFragment fragment;

    EnabledSectionsCacheUpdater(final LauncherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(final ArrayList<Boolean> list) {
        // A new list each time, so the cache never shares the list that was passed in.
        fragment.enabledSections = new ArrayList<>();
        // Copies the values rather than keeping the reference, so later changes to the emitted
        // list do not reach the cache.
        fragment.enabledSections.addAll(list);
    }

}
