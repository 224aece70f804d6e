package unnamed;

import com.infomir.stalkertv.optix.R;

/**
 * Failure path for mode 0: any error shows the generic unknown-error text.
 */
final class SaveErrorCallback implements byf {
    private final AddAccountFragment fragment;

    @Override
    public final void a(final Object input) {
        fragment.showErrorResource(R.string.unknown_error);
    }

    SaveErrorCallback(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
