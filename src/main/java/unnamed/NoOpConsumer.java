package unnamed;

import rx.functions.Action1;

final class NoOpConsumer implements Action1<Throwable> {

    /**
     * One shared instance; the class keeps no state.
     */
    static final Action1<Throwable> INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public final void call(final Throwable error) {
        // Errors of the rate check are ignored
    }

}
