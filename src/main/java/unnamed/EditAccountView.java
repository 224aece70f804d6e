/*
 * Lists what EditAccountPresenter needs from the edit screen: errors on the coded fields, a
 * cancellable progress dialog, the outdated-version and saved notices, and licence errors.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * What EditAccountPresenter shows on the edit screen. Field codes: 0 portal URL, 1 login,
 * 2 password, 3 licence key.
 */
public interface EditAccountView {

    void setFieldErrorResource(int stringResourceId, int fieldCode);

    void setFieldErrorText(CharSequence errorText, int fieldCode);

    void clearAllErrors();

    void onSelected(int dialogId);

    void onRetry();

    void onRetryAuth();

    /**
     * EditAccountPresenter's canceller drops the running authorisation, so nothing is saved after
     * the user cancels.
     */
    void showProgress(DialogInterface.OnCancelListener canceller);

    void hideProgress();

    void showOldVersionError();

    void onSaved();

    void setLicenceError(CharSequence message);

    /**
     * Receives a string resource, unlike setLicenceError, which takes ready text.
     */
    void setLicenceErrorResource(int errorStringResource);

    void showLoading();

    void hideLoading();
}
