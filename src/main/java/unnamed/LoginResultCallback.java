/*
 * Handles the login response for mode 2 of AddAccountFragment. An error response shows a message
 * or dialog and then logs the user out. Success stores the account, empties the back stack and
 * shows the launcher screen in the main container.
 */
package unnamed;

import android.app.FragmentManager;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import rx.functions.Action1;

final class LoginResultCallback implements Action1<ApiResponse> {
    private final AddAccountFragment fragment;
    private final User user;

    @Override
    public final void call(final ApiResponse apiResponse) {
        // Every error response ends with user.logout(), whichever message was shown.
        if (apiResponse.hasError()) {
            // Code 1005 gets a dialog instead of inline text. Any earlier dialog is dismissed
            // first so only one stays open, and onDestroyView() dismisses the current one.
            if (apiResponse.code == 1005) {
                if (fragment.errorDialog != null) {
                    fragment.errorDialog.dismiss();
                }
                fragment.errorDialog = new ErrorDialog(fragment.activity);
                fragment.errorDialog.create();
                fragment.errorDialog.setTitle(R.string.fragment_launcher_dialog_old_version_title);
                fragment.errorDialog.setMessage(R.string.fragment_launcher_dialog_old_version_stalker);
                fragment.errorDialog.setOnConfirm(ErrorDialog::dismiss);
                fragment.errorDialog.show();
            } else {
                fragment.showError(apiResponse.getErrorMessage());
            }
            user.logout();
        } else {
            AccountRepository.getInstance().add(user);
            FragmentManager fragmentManager = fragment.activity.getFragmentManager();
            // popBackStack is asynchronous, so the count does not drop during the loop. The loop
            // queues one pop for each entry present at the start.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
            FragmentNavigator.replace(fragmentManager, R.id.main_fragment, new LauncherFragment());
        }
    }

    LoginResultCallback(AddAccountFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }
}
