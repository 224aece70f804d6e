/*
 * Keeps one argument bundle per launcher page. Each page gets a flag for every section it shows
 * and a full-width flag. When the pager asks for a page, the adapter builds a LauncherPageFragment
 * from that bundle and puts it into the pager's container through the fragment manager.
 */
package unnamed;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's pages: the arguments of a LauncherPageFragment for each.
 */
public final class LauncherPagerAdapter extends PagerAdapter {

    final ArrayList<Bundle> pages = new ArrayList<>();
    private final FragmentManager fragmentManager;

    LauncherPagerAdapter(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * A page with a button for each named section ("tv", "vclub", "radio", "settings").
     */
    final void addPage(final List<String> sections, final boolean fullWidthMode) {
        final Bundle page = new Bundle();
        for (final String section : sections) {
            // Only the listed sections get a key, set to true; a section not in the list has no
            // key at all.
            page.putBoolean(section, true);
        }
        page.putBoolean("full_width_mode", fullWidthMode);
        this.pages.add(page);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final LauncherPageFragment page = new LauncherPageFragment();
        page.setArguments(this.pages.get(position));
        // The fragment replaces whatever is in the pager's container, and the transaction is
        // committed even if the state was saved.
        FragmentNavigator.replace(this.fragmentManager, container.getId(), page);
        // The fragment itself is returned as the page's key.
        return page;
    }
}
