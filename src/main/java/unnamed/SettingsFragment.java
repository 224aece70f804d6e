/*
 * Settings screen with a radio group that picks what fills the right-hand container: user settings
 * or player settings. The child fragment manager is used, so these fragments belong to this
 * screen. User settings are shown when the view is created.
 */
package unnamed;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.infomir.stalkertv.optix.R;

public final class SettingsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private FragmentManager fragmentManager;

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState)
    {
        this.fragmentManager = this.getChildFragmentManager();
        final View root = inflater.inflate(R.layout.activity_settings, container, false);
        final RadioGroup radioGroup = root.findViewById(R.id.settingsRadioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        // Shown without reading the radio group's checked state.
        FragmentNavigator.replace(this.fragmentManager, R.id.rightSettingsFragment, new SettingsUserFragment());
        return root;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Each change puts in a new fragment instance, and other ids leave the container as it is.
        switch (checkedId) {
            case R.id.userRadioButton:
                FragmentNavigator
                        .replace(this.fragmentManager, R.id.rightSettingsFragment, new SettingsUserFragment());
                break;
            case R.id.playerRadioButton:
                FragmentNavigator
                        .replace(this.fragmentManager, R.id.rightSettingsFragment, new PlayerSettingsFragment());
                break;
        }
    }

}
