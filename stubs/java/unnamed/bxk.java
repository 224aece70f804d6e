package unnamed;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func3;

/**
 * Stand-in for rx.Observable under the obfuscated name the callers use; hands the work on to
 * RxJava 1.3.8.
 */
public final class bxk<T> {

    /**
     * Stand-in for Observable.OnSubscribe: called with a bxq for each subscriber.
     */
    public interface a {
        void a(Object subscriber);
    }

    final Observable<T> o;

    bxk(final Observable<T> o) {
        this.o = o;
    }

    /** create */
    public static <T> bxk<T> a(final a onSubscribe) {
        return new bxk<>(Observable.unsafeCreate(subscriber -> onSubscribe.a(new bxq(subscriber))));
    }

    /** combineLatest */
    public static <R> bxk<R> a(final bxk<?> first, final bxk<?> second, final bxk<?> third,
            final Func3<Object, Object, Object, R> combiner)
    {
        return new bxk<>(Observable.combineLatest(first.o, second.o, third.o, combiner));
    }

    /** observeOn */
    public final bxk<T> a(final Scheduler scheduler) {
        return new bxk<>(this.o.observeOn(scheduler));
    }

    /** subscribeOn */
    public final bxk<T> b(final Scheduler scheduler) {
        return new bxk<>(this.o.subscribeOn(scheduler));
    }

    /** flatMap: the function gives a bxk for each value. */
    @SuppressWarnings("unchecked")
    public final <R> bxk<R> a(final byj function) {
        return new bxk<>(this.o.flatMap(value -> ((bxk<R>) function.a(value)).o));
    }

    /** doOnSubscribe */
    public final bxk<T> a(final bye action) {
        return new bxk<>(this.o.doOnSubscribe(action::a));
    }

    /** doOnNext */
    public final bxk<T> a(final byf action) {
        return new bxk<>(this.o.doOnNext(action::a));
    }

    /** doAfterTerminate */
    public final bxk<T> c(final bye action) {
        return new bxk<>(this.o.doAfterTerminate(action::a));
    }

    /** subscribe with an error handler */
    public final bxr a(final byf onNext, final byf onError) {
        return this.o.subscribe(onNext::a, onError::a)::unsubscribe;
    }

    /** subscribe */
    public final bxr b(final byf onNext) {
        return this.o.subscribe(onNext::a)::unsubscribe;
    }
}
