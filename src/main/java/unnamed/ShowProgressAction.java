/*
 * Action with no arguments; each call shows progress over the add-account fragment's activity,
 * which it reads from the fragment at that moment.
 */
package unnamed;

import rx.functions.Action0;

/**
 * Shows progress while the server check of mode 0 or 3 runs.
 */
final class ShowProgressAction implements Action0 {
    private final AddAccountFragment fragment;

    @Override
    public final void call() {
        FragmentNavigator.showProgress(fragment.activity);
    }

    ShowProgressAction(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
