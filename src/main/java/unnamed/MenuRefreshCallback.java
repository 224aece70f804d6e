package unnamed;

final class MenuRefreshCallback implements byf {
    private final EditAccountFragment fragment;

    @Override
    public final void a(final Object input) {
        // Stores validity first, then invalidates, so the menu redraws the check mark enabled or
        // dimmed.
        fragment.menuEnabled = (boolean) input;
        fragment.d().invalidateOptionsMenu();
    }

    MenuRefreshCallback(EditAccountFragment fragment) {
        this.fragment = fragment;
    }
}
