package unnamed;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import rx.functions.Action1;

final class BackOnSuccessCallback implements Action1<Boolean> {
    private final AddAccountFragment fragment;
    private final User user;

    @Override
    public final void call(final Boolean input) {
        // True from the server check stores the account and closes this screen; false shows the
        // not-acceptable error and stays.
        if (input) {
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
