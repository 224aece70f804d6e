package unnamed;

/**
 * Runs on a click of the buy-licence text; text returned through PortalUrlCallback fills the
 * licence field.
 */
final class BuyLicenceCallback implements byf {
    private final EditAccountFragment fragment;

    @Override
    public final void a(final Object input) {
        fragment.presenter.buyLicence(fragment.d(), new PortalUrlCallback(fragment));
    }

    BuyLicenceCallback(EditAccountFragment fragment) {
        this.fragment = fragment;
    }
}
