package unnamed;

import com.infomir.stalkertv.optix.R;

/**
 * Finishes the whole activity when the server check returns true; otherwise shows the
 * not-acceptable error.
 */
final class AuthFinishCallback implements byf {
    private final AddAccountFragment fragment;

    @Override
    public final void a(final Object input) {
        if ((Boolean) input) {
            fragment.activity.finish();
        } else {
            fragment.showErrorResource(R.string.server_api_not_acceptable);
        }
    }

    AuthFinishCallback(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
