package unnamed;

import com.infomir.stalkertv.optix.R;

/**
 * Failure path for mode 3: any error shows the generic unknown-error text.
 */
final class UnknownErrorCallback implements byf {
    private final AddAccountFragment fragment;

    @Override
    public final void a(final Object input) {
        fragment.showErrorResource(R.string.unknown_error);
    }

    UnknownErrorCallback(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
