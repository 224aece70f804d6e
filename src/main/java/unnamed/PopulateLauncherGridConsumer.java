/*
 * Turns the three section flags into launcher pages. Enabled sections are listed in the order tv,
 * vclub, radio, and settings is always appended. The list is then cut into pages of columns × rows
 * buttons. Afterwards the pager goes back to lastPage when that page still exists.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

final class PopulateLauncherGridConsumer implements Action1<ArrayList<Boolean>> {

    private final LauncherFragment fragment;

    PopulateLauncherGridConsumer(final LauncherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(final ArrayList<Boolean> userSections) {
        fragment.adapter.pages.clear();

        final ArrayList<String> sectionList = new ArrayList<>();

        // Index order must match the list built in LauncherFragment.onResume.
        if (userSections.get(0)) {
            sectionList.add("tv");
        }
        if (userSections.get(1)) {
            sectionList.add("vclub");
        }
        if (userSections.get(2)) {
            sectionList.add("radio");
        }

        sectionList.add("settings");

        // Example: 2 columns × 2 rows gives 4 buttons per page.
        final int buttonPerPage = fragment.getResources().getInteger(R.integer.launcherColumnCount) *
                fragment.getResources().getInteger(R.integer.launcherRowCount);

        List<String> subList;

        for (int i = 0; i < sectionList.size(); i += buttonPerPage) {
            subList = sectionList.subList(i, Math.min(i + buttonPerPage, sectionList.size()));
            // The second argument is true for a full first page and for every later page. With 4
            // per page, tv, radio and settings make one page with false; five entries make two
            // pages, both true.
            fragment.adapter.addPage(subList, subList.size() == buttonPerPage || i > 0);
        }

        fragment.adapter.notifyDataSetChanged();

        // Skipped when fewer pages exist now, for example after sections were turned off.
        if (fragment.lastPage >= 0 && fragment.lastPage < fragment.adapter.pages.size()) {
            fragment.viewPager.setCurrentItem(fragment.lastPage);
        }
    }

}
