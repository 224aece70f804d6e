package unnamed;

final class NoOpConsumer implements byf {

    /**
     * One shared instance; the class keeps no state.
     */
    static final byf INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public final void a(final Object o) {
        // Errors of the rate check are ignored
    }

}
