/*
 * Receives the stored parent password and decides what happens to the change request. An empty
 * stored value is reported as a fetch failure and a mismatch with the typed old password is
 * reported as such. A match runs ParentPasswordSaveTask on the user's scheduler and delivers its
 * result on the main thread to PasswordChangeListener or PasswordChangeErrorListener. The fields
 * held here give those listeners access to the fragment and the dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

final class PasswordVerifyListener implements Action1<String> {

    final ParentPasswordDialogListener outer;
    final String oldPassword;
    final String newPassword;

    final ErrorDialog dialog;

    PasswordVerifyListener(ParentPasswordDialogListener outer, String oldPassword, String newPassword, ErrorDialog dialog) {
        this.outer = outer;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.dialog = dialog;
    }

    @Override
    public final void call(final String parentPassword) {

        // A null or empty stored value is treated like a failed fetch and is not compared.
        if (TextUtils.isEmpty(parentPassword)) {

            FragmentNavigator.hideProgress();
            Toasts.show(outer.fragment.host,
                    R.string.activity_settings_can_not_get_parent_password);

        } else if (FragmentNavigator.equal(oldPassword, parentPassword)) {

            User user = outer.fragment.user;

            // Progress is not hidden on this branch; PasswordChangeListener or
            // PasswordChangeErrorListener hides it. Registered on the fragment, so its
            // onDestroyView() stops it.
            outer.fragment.subscriptions.add(Observable.create(new ParentPasswordSaveTask(user, newPassword)).subscribeOn(user.scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PasswordChangeListener(this),
                            new PasswordChangeErrorListener(this)));

        } else {

            FragmentNavigator.hideProgress();
            Toasts.show(outer.fragment.host,
                    R.string.activity_settings_parent_password_do_not_match);

        }
    }
}
