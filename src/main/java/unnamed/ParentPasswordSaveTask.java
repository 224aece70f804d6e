package unnamed;

import com.infomir.stalkertv.users.User;

/**
 * Stores a new parent password on the account's portal and sends whether it was taken.
 */
final class ParentPasswordSaveTask implements bxk.a {

    private final User user;
    private final String password;

    ParentPasswordSaveTask(final User user, final String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public final void a(final Object subscriber) {
        final bxq emitter = (bxq) subscriber;
        try {
            final boolean saved = this.user.call("set_parent_password", "password", this.password).optBoolean("data");
            if (!emitter.a.b) {
                emitter.b(saved);
                emitter.b();
            }
        } catch (final Exception e) {
            if (!emitter.a.b) {
                emitter.a(e);
            }
        }
    }
}
