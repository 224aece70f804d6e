package unnamed;

/**
 * Only shows progress for the mode 0 server check; the keyboard is not touched.
 */
final class DismissKeyboardAction implements bye {
    private final AddAccountFragment fragment;

    @Override
    public final void a() {
        FragmentNavigator.showProgress(fragment.activity);
    }

    DismissKeyboardAction(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
