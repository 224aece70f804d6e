package unnamed;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Stand-in for rx.subscriptions.CompositeSubscription.
 */
public final class cdb implements bxr {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /** add */
    public final void a(final bxr subscription) {
        this.subscriptions.add(Subscriptions.create(subscription::l_));
    }

    /** unsubscribe: this and every later addition */
    @Override
    public final void l_() {
        this.subscriptions.unsubscribe();
    }

    /** clear: stops what it holds and stays usable */
    public final void a() {
        this.subscriptions.clear();
    }
}
