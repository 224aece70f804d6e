/*
 * One shared, stateless handler that passes every error of the aspect ratio stream to
 * AspectRatioFragment.ignoreError.
 */
package unnamed;

import rx.functions.Action1;

/**
 * Errors of the aspect ratio stream are ignored.
 */
final class AspectRatioErrorConsumer implements Action1<Throwable> {

    static final Action1<Throwable> INSTANCE = new AspectRatioErrorConsumer();

    @Override
    public final void call(final Throwable error) {
        AspectRatioFragment.ignoreError();
    }
}
