package unnamed;

import com.infomir.stalkertv.optix.R;

/**
 * Stored password could not be loaded: hides progress. The dialog stays open.
 */
final class PasswordFetchErrorListener implements byf {

    private final ParentPasswordDialogListener outer;

    PasswordFetchErrorListener(ParentPasswordDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public final void a(Object o) {
        FragmentNavigator.hideProgress();
        Toasts.show(outer.fragment.host,
                R.string.activity_settings_can_not_get_parent_password);
    }
}
