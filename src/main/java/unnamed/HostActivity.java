/*
 * The base activity: it registers itself as FragmentNavigator's host on create and resume. It adds
 * the whole seconds between each resume and pause to the stored session time. The current account
 * is read from the shared AccountRepository.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.infomir.stalkertv.users.User;

/**
 * Base of the app's activities: makes itself the navigator's host and counts the time it is
 * resumed into the session time.
 */
public class HostActivity extends Activity {

    /**
     * Set on each resume; onPause measures from it.
     */
    private long resumedAt;

    /**
     * The repository's current account, or null when no one is signed in.
     */
    public static User getCurrentUser() {
        return AccountRepository.getInstance().account;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Before super, because restored fragments already read the repository.
        AccountRepository.appContext = getApplicationContext();
        FragmentNavigator.activity = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Back first pops the fragment back stack, as the framework's activity does on a device; the
     * host's own back only finishes.
     */
    @Override
    public void onBackPressed() {
        // The fragment manager does not allow popping after the state is saved, so in that case
        // back goes straight to the activity.
        if (getFragmentManager().isStateSaved() || !getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FragmentNavigator.activity = this;
        this.resumedAt = new Clock().millis;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Integer division drops the remainder: a resume 90,700 ms before the pause adds 90
        // seconds.
        AppSettings.addSessionTime(this, (int) ((new Clock().millis - this.resumedAt) / 1000));
    }
}
