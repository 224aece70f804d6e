/*
 * Reads and writes the "settings" preferences. The total session time also goes through a holder
 * that sessionTime keeps per application context, seeded from the stored value. observePreferences
 * therefore gives the current total at once, and then each new total written through
 * setTotalSessionTime.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The app's settings: the portal address, the session time and what the rate prompt keeps.
 */
public final class AppSettings {

    /** The portal's address when none is set. */
    static final String DEFAULT_PORTAL_URL = "http://203.0.113.10:65088/stalker_portal";

    private static Context observedContext;
    private static BehaviorSubject<Integer> sessionTime;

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
    public static Observable<Integer> observePreferences(final Context context) {
        return sessionTime(context).asObservable();
    }

    public static void setTotalSessionTime(final Context context, final int seconds) {
        getPreferences(context).edit().putInt("total_session_time", seconds).apply();
        // The value is stored first and then sent, so a subscriber that reads the preferences sees
        // the new value.
        sessionTime(context).onNext(seconds);
    }

    static void addSessionTime(final Context context, final int seconds) {
        // Adds to the stored total: with 120 stored, adding 30 writes and sends 150.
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
    private static synchronized BehaviorSubject<Integer> sessionTime(final Context context) {
        // Holders are compared by application context, so all activities of one application share
        // one holder; subscribers of an earlier holder get no further values.
        final Context application = context.getApplicationContext();
        if (observedContext != application) {
            observedContext = application;
            sessionTime = BehaviorSubject.create(getPreferences(context).getInt("total_session_time", 0));
        }
        return sessionTime;
    }
}
