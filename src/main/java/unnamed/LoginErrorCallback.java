package unnamed;

import com.infomir.stalkertv.optix.R;

/**
 * Stream failure during a mode 2 login; shows the generic unknown-error text.
 */
final class LoginErrorCallback implements byf {
    private final AddAccountFragment fragment;

    @Override
    public final void a(final Object input) {
        fragment.showErrorResource(R.string.unknown_error);
    }

    LoginErrorCallback(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
