/*
 * Handles the server check result for mode 3 of AddAccountFragment: true finishes the whole
 * activity, while false shows the not-acceptable error and keeps the screen open.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

import rx.functions.Action1;

final class AuthFinishCallback implements Action1<Boolean> {
    private final AddAccountFragment fragment;

    @Override
    public final void call(final Boolean input) {
        if (input) {
            fragment.activity.finish();
        } else {
            fragment.showErrorResource(R.string.server_api_not_acceptable);
        }
    }

    AuthFinishCallback(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
