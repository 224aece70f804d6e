/*
 * Bridges the keyboard's action on the licence key field to EditAccountFragment.saveAccount, gated
 * on the fragment's menuEnabled flag read at the moment of the action.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action on the licence key field saves, as the check mark does while enabled.
 */
final class LicenceKeyEditorActionListener implements TextView.OnEditorActionListener {

    private final EditAccountFragment fragment;

    LicenceKeyEditorActionListener(final EditAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        if (this.fragment.menuEnabled) {
            this.fragment.saveAccount();
        }
        // Returns true in both branches, so the action always counts as handled and the editor's
        // default action never runs here.
        return true;
    }
}
