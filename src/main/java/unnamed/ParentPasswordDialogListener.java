/*
 * Handles the confirm action of the parent-password change dialog and starts a chain of listeners.
 * It reads both fields, checks that the new password is not empty and that the device is online,
 * then shows progress and loads the stored parent password. PasswordVerifyListener compares that
 * value with the typed old password and saves the new one, while PasswordFetchErrorListener
 * handles a failed load. Every listener in the chain reaches the fragment's host, user and
 * subscriptions through the fragment field.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

import com.infomir.stalkertv.optix.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

final class ParentPasswordDialogListener implements ErrorDialog.Callback {

    final SettingsUserFragment fragment;

    ParentPasswordDialogListener(SettingsUserFragment accountSettingsFragment) {
        fragment = accountSettingsFragment;
    }

    @Override
    public final void onAction(ErrorDialog dialog) {

        EditText oldPasswordField = dialog.findViewById(R.id.oldParentPasswordField);
        EditText newPasswordField = dialog.findViewById(R.id.newParentPasswordField);

        // Both values are trimmed, so a new password made only of spaces counts as empty.
        String oldPassword = oldPasswordField.getText().toString().trim();
        String newPassword = newPasswordField.getText().toString().trim();

        if (TextUtils.isEmpty(newPassword)) {

            Toasts.show(fragment.host, R.string.activity_settings_parent_password_is_empty);

        } else if (!FragmentNavigator.isOnline(fragment.host)) {

            Toasts.show(fragment.host, R.string.server_api_no_internet);

        } else {

            FragmentNavigator.showProgress(fragment.host);
            Subscription subscription = fragment.user.loadParentPassword().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PasswordVerifyListener( this, oldPassword,
                            newPassword, dialog), new PasswordFetchErrorListener(this));
            // Registered on the fragment so its onDestroyView() handles it with the other
            // subscriptions.
            fragment.subscriptions.add(subscription);

        }

    }
}
