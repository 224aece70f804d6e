/*
 * Error handler of the login stream. It ignores the throwable's details and shows the generic
 * unknown-error text under the account list.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

import rx.functions.Action1;

final class LoginErrorConsumer implements Action1<Throwable> {

    private final AccountsFragment fragment;

    LoginErrorConsumer(final AccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(final Throwable error) {
        fragment.showError(fragment.activity.getString(R.string.unknown_error));
    }

}
