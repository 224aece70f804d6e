package unnamed;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

final class BackOnSuccessCallback implements byf {
    private final AddAccountFragment fragment;
    private final User user;

    @Override
    public final void a(final Object input) {
        // True from the server check stores the account and closes this screen; false shows the
        // not-acceptable error and stays.
        if ((Boolean) input) {
            AccountRepository.getInstance().add(user);
            fragment.activity.onBackPressed();
        } else {
            fragment.showErrorResource(R.string.server_api_not_acceptable);
        }
    }

    BackOnSuccessCallback(AddAccountFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }
}
