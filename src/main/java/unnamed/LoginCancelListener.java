/*
 * Serves one of two login flows, chosen by the constructor: the accounts list with the user being
 * logged in, or the add-account screen with no user. On cancel it reads the fragment's
 * subscription as it is at that moment, not as it was at construction, and stops it.
 */
package unnamed;

import android.content.DialogInterface;

import com.infomir.stalkertv.users.User;

import rx.Subscription;

/**
 * Cancelling the login progress stops the login that it shows.
 */
final class LoginCancelListener implements DialogInterface.OnCancelListener {

    private final AccountsFragment accountsFragment;
    private final User user;
    private final AddAccountFragment addAccountFragment;

    LoginCancelListener(final AccountsFragment fragment, final User user) {
        this.accountsFragment = fragment;
        this.user = user;
        this.addAccountFragment = null;
    }

    LoginCancelListener(final AddAccountFragment fragment) {
        this.accountsFragment = null;
        this.user = null;
        this.addAccountFragment = fragment;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        final Subscription login = this.accountsFragment != null
                ? this.accountsFragment.loadSubscription : this.addAccountFragment.subscription;
        // A null subscription means no login is stored on the fragment, so there is nothing to
        // stop.
        if (login != null) {
            login.unsubscribe();
        }
        // Only the list flow carries a user, which is also logged out; the add flow only
        // unsubscribes.
        if (this.user != null) {
            this.user.logout();
        }
    }
}
