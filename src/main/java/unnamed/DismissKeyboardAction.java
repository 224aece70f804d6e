package unnamed;

import rx.functions.Action0;

/**
 * Only shows progress for the mode 0 server check; the keyboard is not touched.
 */
final class DismissKeyboardAction implements Action0 {
    private final AddAccountFragment fragment;

    @Override
    public final void call() {
        FragmentNavigator.showProgress(fragment.activity);
    }

    DismissKeyboardAction(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
