/*
 * Stores the licence field's validity in menuEnabled and rebuilds the options menu, so the check
 * mark is enabled only while the key is valid.
 */
package unnamed;

import rx.functions.Action1;

final class MenuRefreshCallback implements Action1<Boolean> {
    private final EditAccountFragment fragment;

    @Override
    public final void call(final Boolean input) {
        fragment.menuEnabled = input;
        fragment.getActivity().invalidateOptionsMenu();
    }

    MenuRefreshCallback(EditAccountFragment fragment) {
        this.fragment = fragment;
    }
}
