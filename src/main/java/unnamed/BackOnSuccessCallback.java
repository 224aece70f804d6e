package unnamed;

import com.infomir.stalkertv.optix.R;

final class BackOnSuccessCallback implements byf {
    private final AddAccountFragment fragment;

    @Override
    public final void a(final Object input) {
        // True from the server check closes this screen; false shows the not-acceptable error and
        // stays.
        if ((Boolean) input) {
            fragment.activity.onBackPressed();
        } else {
            fragment.showErrorResource(R.string.server_api_not_acceptable);
        }
    }

    BackOnSuccessCallback(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
