package unnamed;

import com.infomir.stalkertv.optix.R;

/**
 * Every failure of the login call shows the same generic message, whatever the error.
 */
final class LoginErrorConsumer implements byf {

    private final AccountsFragment fragment;

    LoginErrorConsumer(final AccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(final Object error) {
        final AccountsFragment fragment = this.fragment;
        fragment.showError(fragment.activity.getString(R.string.unknown_error));
    }

}
