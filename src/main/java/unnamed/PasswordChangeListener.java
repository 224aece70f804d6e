/*
 * Result end of the parent-password save started by PasswordVerifyListener. Progress is hidden in
 * both cases; a true result shows a success toast and closes the dialog, while false shows the
 * failure toast and leaves the dialog open.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

import rx.functions.Action1;

final class PasswordChangeListener implements Action1<Boolean> {

    private final PasswordVerifyListener verifyListener;

    PasswordChangeListener(PasswordVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    @Override
    public final void call(final Boolean saved) {
        FragmentNavigator.hideProgress();
        if (saved) {
            Toasts.show(verifyListener.outer.fragment.host,
                    R.string.activity_settings_parent_password_changed);
            verifyListener.dialog.dismiss();
        } else {
            Toasts.show(verifyListener.outer.fragment.host,
                    R.string.activity_settings_can_not_change_parent_password);
        }
    }
}
