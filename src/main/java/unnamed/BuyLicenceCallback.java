package unnamed;

import android.view.View;

import rx.functions.Action1;

/**
 * Runs on a click of the buy-licence text; text returned through LicenceKeyCallback fills the
 * licence field.
 */
final class BuyLicenceCallback implements Action1<View> {
    private final EditAccountFragment fragment;

    @Override
    public final void call(final View input) {
        fragment.presenter.buyLicence(fragment.getActivity(), new LicenceKeyCallback(fragment));
    }

    BuyLicenceCallback(EditAccountFragment fragment) {
        this.fragment = fragment;
    }
}
