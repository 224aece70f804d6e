/*
 * Shows the generic unknown-error message when the mode 3 server check fails with an exception.
 * The exception itself is not inspected.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

import rx.functions.Action1;

final class UnknownErrorCallback implements Action1<Throwable> {
    private final AddAccountFragment fragment;

    @Override
    public final void call(final Throwable input) {
        fragment.showErrorResource(R.string.unknown_error);
    }

    UnknownErrorCallback(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
