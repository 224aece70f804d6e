package unnamed;

/**
 * Only shows progress for the mode 3 server check; the keyboard is not touched.
 */
final class HideKeyboardAction implements bye {
    private final AddAccountFragment fragment;

    @Override
    public final void a() {
        FragmentNavigator.showProgress(fragment.activity);
    }

    HideKeyboardAction(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
