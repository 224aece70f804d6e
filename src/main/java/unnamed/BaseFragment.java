package unnamed;

import android.content.Context;

/**
 * Base of the app's screens: keeps the host activity once attached.
 */
public class BaseFragment extends bx {

    public HostActivity activity;

    /**
     * Reached from onAttach whether a screen overrides onAttach or a(Context).
     */
    @Override
    public void a(final Context context) {
        super.a(context);
        this.activity = (HostActivity) context;
    }
}
