/*
 * Runs the portal call on whatever thread subscribes. It emits one Boolean and then completes, or
 * it passes the call's exception on as an error.
 */
package unnamed;

import com.infomir.stalkertv.users.User;

import rx.Observable;
import rx.Subscriber;

/**
 * Stores a new parent password on the account's portal and sends whether it was taken.
 */
final class ParentPasswordSaveTask implements Observable.OnSubscribe<Boolean> {

    private final User user;
    private final String password;

    ParentPasswordSaveTask(final User user, final String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public final void call(final Subscriber<? super Boolean> subscriber) {
        try {
            // The result is the response's data field; optBoolean gives false when that field is
            // missing or cannot be read as a boolean, so such a reply counts as not saved.
            final boolean saved = this.user.call("set_parent_password", "password", this.password).optBoolean("data");
            // Nothing is emitted after the subscriber has left, so a cancelled subscription
            // receives no late events.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(saved);
                subscriber.onCompleted();
            }
        } catch (final Exception e) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(e);
            }
        }
    }
}
