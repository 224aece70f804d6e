/*
 * Runs when the mode 2 login chain is subscribed. It hides any old error line (a negative id hides
 * it) and shows a progress dialog with the entering text, which LoginCancelListener handles on
 * cancel.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

import rx.functions.Action0;

final class ShowEnterAction implements Action0 {
    private final AddAccountFragment fragment;

    @Override
    public final void call() {
        fragment.showErrorResource(-1);
        FragmentNavigator.showProgressWithMessage(fragment.activity, R.string.fragment_login_enter, new LoginCancelListener(fragment));
    }

    ShowEnterAction(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
