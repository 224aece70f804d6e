package unnamed;

import rx.Observable;

/**
 * Stand-in for RxJava's ScalarSynchronousObservable: just one value.
 */
public final class caz {

    private caz() {
    }

    public static <T> bxk<T> a(final T value) {
        return new bxk<>(Observable.just(value));
    }
}
