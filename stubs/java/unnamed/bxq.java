package unnamed;

import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * Stand-in for rx.Subscriber as an OnSubscribe (bxk.a) sees it; hands on to RxJava's subscriber.
 */
public final class bxq implements bxr {

    /**
     * Stand-in for the subscriber's subscription list: b turns true once it is unsubscribed.
     */
    public static final class a {
        public volatile boolean b;
    }

    public final a a = new a();

    private final Subscriber<Object> subscriber;

    @SuppressWarnings("unchecked")
    bxq(final Subscriber<?> subscriber) {
        this.subscriber = (Subscriber<Object>) subscriber;
        subscriber.add(Subscriptions.create(() -> this.a.b = true));
    }

    /** onNext */
    public final void b(final Object value) {
        this.subscriber.onNext(value);
    }

    /** onCompleted */
    public final void b() {
        this.subscriber.onCompleted();
    }

    /** onError */
    public final void a(final Throwable error) {
        this.subscriber.onError(error);
    }

    /** unsubscribe */
    @Override
    public final void l_() {
        this.subscriber.unsubscribe();
    }
}
