/*
 * Error end of loading the stored parent password: hides the progress that
 * ParentPasswordDialogListener showed and reports that the password could not be fetched, leaving
 * the dialog open.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

import rx.functions.Action1;

final class PasswordFetchErrorListener implements Action1<Throwable> {

    private final ParentPasswordDialogListener outer;

    PasswordFetchErrorListener(ParentPasswordDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public final void call(final Throwable o) {
        FragmentNavigator.hideProgress();
        Toasts.show(outer.fragment.host,
                R.string.activity_settings_can_not_get_parent_password);
    }
}
