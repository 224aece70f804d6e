/*
 * Gives each screen its host activity, cast when the fragment attaches.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;

/**
 * Base of the app's screens: keeps the host activity once attached.
 */
public class BaseFragment extends Fragment {

    public HostActivity activity;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that is not a HostActivity fails here with ClassCastException; before attach the
        // field is null.
        this.activity = (HostActivity) context;
    }
}
