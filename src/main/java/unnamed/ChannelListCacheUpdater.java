package unnamed;

import java.util.ArrayList;

/**
 * Keeps the section flags in LauncherFragment.enabledSections so later loads skip the query.
 */
final class ChannelListCacheUpdater implements byf {

    private final LauncherFragment fragment;

    ChannelListCacheUpdater(final LauncherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(final Object o) {
        final LauncherFragment fragment = this.fragment;
        final ArrayList list = (ArrayList) o;
        // A new list each time, so the cache never shares the list that was passed in.
        fragment.enabledSections = new ArrayList<>();
        fragment.enabledSections.addAll(list);
    }

}
