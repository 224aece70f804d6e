/*
 * Builds one launcher page from its arguments. The tv, vclub, radio and settings flags each add
 * one LauncherButton, always in that order, and full_width_mode sets the layout mode. Each
 * button's listener holds this fragment and opens its section. onStop remembers the focused view
 * and onStart asks for it back, falling back to the page root, so returning to a page keeps the
 * focus where it was.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.infomir.stalkertv.extensions.views.LauncherLayout2;
import com.infomir.stalkertv.optix.R;

public class LauncherPageFragment extends BaseFragment implements View.OnFocusChangeListener {

    public Presenter router;

    private ViewGroup contentView;
    private View focusedView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The injector fills router before the base onCreate runs.
        Injector.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState)
    {
        final Bundle args = getArguments();

        boolean tv = false;
        boolean vclub = false;
        boolean radio = false;
        boolean settings = false;
        boolean fullWidthMode = false;

        // Without arguments every flag stays false, which gives an empty page that is not in full
        // width mode.
        if (args != null) {
            tv = args.getBoolean("tv", false);
            vclub = args.getBoolean("vclub", false);
            radio = args.getBoolean("radio", false);
            settings = args.getBoolean("settings", false);
            fullWidthMode = args.getBoolean("full_width_mode", false);
        }

        this.contentView = (ViewGroup) inflater.inflate(R.layout.launcher_page_fragment, container, false);

        final LauncherLayout2 launcherLayout = this.contentView.findViewById(R.id.contentContainer);

        // One variable is reused, but each enabled section creates its own button, and the order
        // of these blocks is the order on screen.
        LauncherButton button;
        if (tv) {
            button = new LauncherButton(this.activity);
            button.setTitleText(R.string.fragment_launcher_tv_button);
            button.setButtonColor(this.activity.getColor(R.color.fragment_launcher_tv));
            button.setIconResource(R.drawable.ic_tv);
            button.setOnClickListener(new OpenTvClickListener(this));
            launcherLayout.addView(button);
        }

        if (vclub) {
            button = new LauncherButton(this.activity);
            button.setTitleText(R.string.fragment_launcher_video_club_button);
            button.setButtonColor(this.activity.getColor(R.color.fragment_launcher_video_club));
            button.setIconResource(R.drawable.ic_videoclub);
            button.setOnClickListener(new OpenVodClickListener(this));
            launcherLayout.addView(button);
        }

        if (radio) {
            button = new LauncherButton(this.activity);
            button.setTitleText(R.string.fragment_launcher_radio_button);
            button.setButtonColor(this.activity.getColor(R.color.fragment_launcher_radio));
            button.setIconResource(R.drawable.ic_radio);
            button.setOnClickListener(new OpenRadioClickListener(this));
            launcherLayout.addView(button);
        }

        if (settings) {
            button = new LauncherButton(this.activity);
            button.setTitleText(R.string.fragment_launcher_settings_button);
            button.setButtonColor(this.activity.getColor(R.color.fragment_launcher_settings));
            button.setIconResource(R.drawable.ic_settings);
            button.setOnClickListener(new OpenSettingsClickListener(this));
            launcherLayout.addView(button);
        }

        // Set after the buttons are added, so the layout applies the mode to the full set.
        launcherLayout.setFullWidthMode(fullWidthMode);

        return this.contentView;
    }

    // Gives the focus back to the view that had it before
    @Override
    public final void onStart() {
        super.onStart();

        // Can be null when nothing was focused when onStop() last ran.
        if (this.focusedView != null) {
            this.focusedView.requestFocus();
        }

        // Covers a remembered view that could not take focus, for example one outside this page.
        if (!this.contentView.hasFocus()) {
            this.contentView.requestFocus();
        }
    }

    // Remembers the focused view
    @Override
    public final void onStop() {
        super.onStop();

        // Can be a view outside this page; onStart() handles that by falling back to the page root.
        this.focusedView = this.activity.getCurrentFocus();
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // nothing to do
    }

}
