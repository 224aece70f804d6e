package unnamed;

import com.infomir.stalkertv.optix.R;

/**
 * Save error: hides progress and leaves the dialog open for another try.
 */
final class PasswordChangeErrorListener implements byf {

    private final PasswordVerifyListener verifyListener;

    PasswordChangeErrorListener(PasswordVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    @Override
    public final void a(Object o) {
        FragmentNavigator.hideProgress();
        Toasts.show(verifyListener.outer.fragment.host,
                R.string.activity_settings_can_not_change_parent_password);
    }
}
