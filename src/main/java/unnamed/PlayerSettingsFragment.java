/*
 * Inflates the player settings layout and puts an AspectRatioFragment into its page container,
 * telling the page through its playerId argument which player view to act on.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.infomir.stalkertv.optix.R;

/**
 * The player panel of the settings: its page works on MainActivity's player.
 */
public final class PlayerSettingsFragment extends BaseFragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_player_settings, container, false);
        final Bundle arguments = new Bundle();
        // The page receives the player's view id, not the view itself, so R.id.playerView has to
        // be the id the player carries in the hosting activity.
        arguments.putInt("playerId", R.id.playerView);
        final AspectRatioFragment page = new AspectRatioFragment();
        page.setArguments(arguments);
        // This runs on every view creation with no saved-state check, so a recreated fragment
        // always gets a fresh page.
        FragmentNavigator.replace(getChildFragmentManager(), R.id.playerSettingsPage, page);
        return view;
    }
}
