/*
 * Runs when a login subscription starts. It opens a progress dialog with the login message and a
 * cancel listener that gets the fragment and the user, then clears any earlier error text.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import rx.functions.Action0;

final class LoginAccountAction implements Action0 {

    private final AccountsFragment fragment;
    private final User user;

    LoginAccountAction(final AccountsFragment fragment, final User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void call() {
        FragmentNavigator.showProgressWithMessage(fragment.getContext(), R.string.fragment_login_enter, new LoginCancelListener(fragment, user));
        fragment.showError(null);
    }

}
