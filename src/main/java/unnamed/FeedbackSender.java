/*
 * Sends feedback through the current account's portal call and reports whether the portal's "data"
 * flag was true. One shared instance serves every caller.
 */
package unnamed;

import android.content.Context;

import com.infomir.stalkertv.users.User;

import java.io.IOException;

/**
 * Sends the user's feedback to the current account's portal.
 */
final class FeedbackSender {

    private static final FeedbackSender INSTANCE = new FeedbackSender();

    private FeedbackSender() {
    }

    static FeedbackSender getInstance(final Context context) {
        // The same instance is returned for any context.
        return INSTANCE;
    }

    /**
     * Whether the portal took it; blocks, so it runs off the main thread.
     */
    final boolean send(final String app, final String email, final String feedback) {
        final User user = HostActivity.getCurrentUser();
        try {
            // With no signed-in account, this returns false without calling the portal. A missing
            // or non-boolean "data" also counts as false.
            return user != null && user.call("feedback", "app", app, "email", email, "text", feedback)
                    .optBoolean("data");
        } catch (final IOException e) {
            // A network failure counts as not sent, so callers need only check the result.
            return false;
        }
    }
}
