package unnamed;

import com.infomir.stalkertv.optix.R;

/**
 * Handles the save result. The dialog closes only on success, so the user can retry after a
 * failure.
 */
final class PasswordChangeListener implements byf {

    private final PasswordVerifyListener verifyListener;

    PasswordChangeListener(PasswordVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    @Override
    public final void a(Object o) {
        Boolean aBoolean = (Boolean) o;
        FragmentNavigator.hideProgress();
        if (aBoolean) {
            Toasts.show(verifyListener.outer.fragment.host,
                    R.string.activity_settings_parent_password_changed);
            verifyListener.dialog.dismiss();
        } else {
            Toasts.show(verifyListener.outer.fragment.host,
                    R.string.activity_settings_can_not_change_parent_password);
        }
    }
}
