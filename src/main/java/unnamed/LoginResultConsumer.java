/*
 * Handles the server's reply to a login. Code 1005 opens an old-version dialog, and any other
 * error shows the server's message under the account list. On success it clears the back stack and
 * puts LauncherFragment in the main container.
 */
package unnamed;

import android.app.FragmentManager;

import com.infomir.stalkertv.optix.R;

import rx.functions.Action1;

final class LoginResultConsumer implements Action1<ApiResponse> {

    private final AccountsFragment fragment;

    LoginResultConsumer(final AccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(final ApiResponse response) {

        if (response.hasError()) {
            // The server is too old for this version of the app
            if (response.code == 1005) {
                // Kept in fragment.dialog so that onDestroyView() closes it.
                fragment.dialog = new ErrorDialog(fragment.activity);
                fragment.dialog.create();
                fragment.dialog.setTitle(R.string.fragment_launcher_dialog_old_version_title);
                fragment.dialog.setMessage(R.string.fragment_launcher_dialog_old_version_stalker);
                fragment.dialog.setOnConfirm(ErrorDialog::dismiss);
                fragment.dialog.show();
            } else {
                fragment.showError(response.getErrorMessage());
            }
        } else {
            final FragmentManager fragmentManager = fragment.activity.getFragmentManager();
            // popBackStack only queues the pop, so the count stays the same inside the loop and
            // one pop is queued per entry; with 2 entries, 2 pops are queued.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                fragmentManager.popBackStack();
            }
            // Called without the fourth argument that the AccountsFragment navigation passes.
            FragmentNavigator.replace(fragmentManager, R.id.main_fragment, new LauncherFragment());
        }
    }

}
