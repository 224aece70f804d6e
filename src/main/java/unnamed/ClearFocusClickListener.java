/*
 * On a click on the edit screen's root view, hides the keyboard for whichever view holds focus.
 * When nothing is focused, the click does nothing.
 */
package unnamed;

import android.view.View;

final class ClearFocusClickListener implements View.OnClickListener {
    private final EditAccountFragment fragment;

    @Override
    public final void onClick(final View view) {
        if (fragment.getActivity().getCurrentFocus() != null) {
            FragmentNavigator.hideKeyboard(fragment.getActivity().getCurrentFocus());
        }
    }

    ClearFocusClickListener(EditAccountFragment fragment) {
        this.fragment = fragment;
    }
}
