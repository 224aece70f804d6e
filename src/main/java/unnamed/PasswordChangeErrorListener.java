/*
 * Error end of the parent-password save: hides the progress shown by ParentPasswordDialogListener
 * and tells the user the change failed, leaving the dialog open.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

import rx.functions.Action1;

final class PasswordChangeErrorListener implements Action1<Throwable> {

    private final PasswordVerifyListener verifyListener;

    PasswordChangeErrorListener(PasswordVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    @Override
    public final void call(final Throwable o) {
        FragmentNavigator.hideProgress();
        Toasts.show(verifyListener.outer.fragment.host,
                R.string.activity_settings_can_not_change_parent_password);
    }
}
