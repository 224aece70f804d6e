/*
 * Tapping the settings launcher button puts SettingsFragment in the main container, using the host
 * activity's fragment manager rather than a child manager.
 */
package unnamed;

import android.view.View;

import com.infomir.stalkertv.optix.R;

final class OpenSettingsClickListener implements View.OnClickListener {

    private final LauncherPageFragment fragment;

    OpenSettingsClickListener(final LauncherPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        FragmentNavigator.replace(this.fragment.activity.getFragmentManager(), R.id.main_fragment,
                new SettingsFragment(), true);
    }

}
