/*
 * Sets up what the launcher page and account edit screens need, by writing their fields directly.
 */
package unnamed;

/**
 * Hands screens what they work with.
 */
final class Injector {

    private Injector() {
    }

    static void inject(final LauncherPageFragment fragment) {
        // The router is built from the fragment's activity field, so that field must be set before
        // this call.
        fragment.router = new Presenter(fragment.activity);
    }

    static void inject(final EditAccountFragment fragment) {
        fragment.presenter = new EditAccountPresenter(new BillingClient());
    }
}
