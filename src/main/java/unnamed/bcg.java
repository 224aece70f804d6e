package unnamed;

/**
 * Errors of the aspect ratio stream are ignored.
 */
final class bcg implements byf {

    static final byf a = new bcg();

    @Override
    public final void a(final Object error) {
        AspectRatioFragment.ignoreError();
    }
}
