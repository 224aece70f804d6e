package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the portal address, the session time and what the rate prompt keeps.
 */
public final class AppSettings {

    /** The portal's address when none is set. */
    static final String DEFAULT_PORTAL_URL = "http://203.0.113.10:65088/stalker_portal";

    private static Context observedContext;
    private static cco<Integer> sessionTime;

    private AppSettings() {
    }

    public static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getPortalUrl(final Context context) {
        return getPreferences(context).getString("portal_url", DEFAULT_PORTAL_URL);
    }

    /**
     * The total session time in seconds, now and after each change.
     */
    public static bxk<Integer> observePreferences(final Context context) {
        return sessionTime(context).a();
    }

    public static void setTotalSessionTime(final Context context, final int seconds) {
        getPreferences(context).edit().putInt("total_session_time", seconds).apply();
        sessionTime(context).b(seconds);
    }

    static void addSessionTime(final Context context, final int seconds) {
        setTotalSessionTime(context, getPreferences(context).getInt("total_session_time", 0) + seconds);
    }

    public static void setFirstOpenMillis(final Context context, final long millis) {
        getPreferences(context).edit().putLong("first_open_millis", millis).apply();
    }

    public static void disableRateDialog(final Context context) {
        getPreferences(context).edit().putBoolean("show_rate_dialog", false).apply();
    }

    /**
     * One holder per application, so a new application starts from its stored time.
     */
    private static synchronized cco<Integer> sessionTime(final Context context) {
        final Context application = context.getApplicationContext();
        if (observedContext != application) {
            observedContext = application;
            sessionTime = new cco<>(getPreferences(context).getInt("total_session_time", 0));
        }
        return sessionTime;
    }
}
