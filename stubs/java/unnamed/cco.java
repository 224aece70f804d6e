package unnamed;

import rx.subjects.BehaviorSubject;

/**
 * Stand-in for rx.subjects.BehaviorSubject: holds a value and sends it, and each new one, to its
 * subscribers.
 */
public final class cco<T> {

    private final BehaviorSubject<T> subject;

    public cco(final T value) {
        this.subject = BehaviorSubject.create(value);
    }

    /** getValue */
    public final T f() {
        return this.subject.getValue();
    }

    /** onNext */
    public final void b(final T value) {
        this.subject.onNext(value);
    }

    /** asObservable */
    public final bxk<T> a() {
        return new bxk<>(this.subject.asObservable());
    }
}
