package unnamed;

import rx.functions.Action0;

/**
 * Only shows progress for the mode 3 server check; the keyboard is not touched.
 */
final class HideKeyboardAction implements Action0 {
    private final AddAccountFragment fragment;

    @Override
    public final void call() {
        FragmentNavigator.showProgress(fragment.activity);
    }

    HideKeyboardAction(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
