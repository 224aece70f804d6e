/*
 * Checks an account's edited login, password and portal URL and marks every empty or bad field at
 * once. Then it authorises a separate candidate account with the portal. Only a successful
 * response stores the values, so a failed check leaves the edited account untouched. attachView
 * must come before save or buyLicence, which both report through the view.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Checks and saves an account's edited values, and buys a licence key.
 */
public final class EditAccountPresenter {

    /**
     * Gets a text for a field.
     */
    public interface TextListener {
        void onTextChanged(String text);
    }

    final BillingClient billing;
    private EditAccountView view;
    private Subscription saving;

    EditAccountPresenter(final BillingClient billing) {
        this.billing = billing;
    }

    public void attachView(final EditAccountView view) {
        this.view = view;
    }

    /**
     * Checks the values, then has the portal authorise them; only then are they stored: on the
     * account in mode 1, as a new account otherwise. makeCurrent makes the account the current
     * one.
     */
    public void save(final User account, final String login, final String password, final String licenceKey,
            final String portalUrl, final String authLogin, final String authPassword, final int mode,
            final boolean makeCurrent)
    {
        final EditAccountView view = this.view;
        view.clearAllErrors();
        // All three checks run before returning, so the user sees every bad field together, not
        // one at a time.
        boolean valid = true;
        if (TextUtils.isEmpty(login)) {
            view.setFieldErrorResource(R.string.server_api_invalid_login_or_password, 1);
            valid = false;
        }
        if (TextUtils.isEmpty(password)) {
            view.setFieldErrorResource(R.string.server_api_invalid_login_or_password, 2);
            valid = false;
        }
        if (!RegexPatterns.URL.matcher(portalUrl).matches()) {
            view.setFieldErrorResource(R.string.fragment_login_invalid_server_address, 0);
            valid = false;
        }
        if (!valid) {
            return;
        }
        // A fresh account holds the new values, so the existing account changes only after the
        // portal accepts them.
        final User candidate = new User(null);
        candidate.setLogin(login);
        candidate.setPassword(password);
        candidate.setServer(portalUrl);
        candidate.setLicenceKey(licenceKey);
        // Cancelling the progress drops the authorisation subscription, so a late response neither
        // stores nor updates the view.
        view.showProgress(dialog -> this.saving.unsubscribe());
        this.saving = candidate.authorize(null, false).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            view.hideProgress();
            // Code 1005 is tested before hasError, so it gets the old-version message instead of
            // the portal's error text.
            if (response.code == 1005) {
                view.showOldVersionError();
            } else if (response.hasError()) {
                // The portal's error message is put under the login field (code 1).
                view.setFieldErrorText(response.getErrorMessage(), 1);
            } else {
                store(account, candidate, mode, makeCurrent);
                view.onSaved();
            }
        }, error -> {
            view.hideProgress();
            // Any failure other than a portal response is shown as an unknown error on the portal
            // URL field (code 0).
            view.setFieldErrorResource(R.string.unknown_error, 0);
        });
    }

    private static void store(final User account, final User values, final int mode, final boolean makeCurrent) {
        final AccountRepository repository = AccountRepository.getInstance();
        User saved = values;
        // In mode 1 with an existing account, the four values are copied into it. Otherwise,
        // including mode 1 with a null account, the candidate itself is stored as a new account.
        if (mode == 1 && account != null) {
            account.setLogin(values.getLogin());
            account.setPassword(values.getPassword());
            account.setServer(values.getServer());
            account.setLicenceKey(values.getLicenceKey());
            saved = account;
        }
        repository.add(saved);
        if (makeCurrent) {
            // The stored object, either the edited one or the candidate, becomes the repository's
            // current account.
            repository.account = saved;
        }
    }

    /**
     * Buys a licence in the store: a bought key goes to the listener, otherwise the licence field
     * says it was not bought.
     */
    public void buyLicence(final Activity activity, final TextListener listener) {
        // A null key means nothing was bought; the error then goes to the licence field, not the
        // listener.
        final String key = this.billing.purchase(activity);
        if (key != null) {
            listener.onTextChanged(key);
        } else {
            this.view.setLicenceErrorResource(R.string.new_accounts_licence_not_bought);
        }
    }
}
