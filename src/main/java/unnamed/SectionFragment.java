/*
 * Built through newInstance, which stores the section name as a fragment argument. On view
 * creation it points the current user's channel filter at that section, then fills the filter,
 * channel and programme containers with child fragments. With no logged-in user it returns no
 * view. The children are added only on first creation, because a restored fragment manager brings
 * them back by itself.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

/**
 * A section's screen ("tv", "vclub" or "radio"), over the player: the filter, the channel list
 * and the selected channel's programmes side by side.
 */
public final class SectionFragment extends BaseFragment {

    static SectionFragment newInstance(final String section) {
        final SectionFragment fragment = new SectionFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("section", section);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final User user = HostActivity.getCurrentUser();
        if (user == null) {
            // Returning null leaves the fragment without a view, so neither the filter is set nor
            // any child is added.
            return null;
        }
        // This runs on every view creation, including after a restore, so the user's filter
        // follows this fragment's section even when the children are not rebuilt.
        user.getChannelsFilter().setSection(getArguments().getString("section"));
        final View view = inflater.inflate(R.layout.fragment_section, container, false);
        if (savedInstanceState == null) {
            // The channel list finds the programme pane by its tag.
            getChildFragmentManager().beginTransaction().replace(R.id.filterContainer, new TvFilterFragment())
                    .replace(R.id.channelsContainer, new TvChannelsFragment())
                    .replace(R.id.epgContainer, new TvEpgFragment(), "epg")
                    .commit();
        }
        return view;
    }
}
