/*
 * Base for the app tests. Each test class starts one or more portal processes from a text data
 * file, points the app's portal_url setting at one of them, and builds MainActivity with
 * Robolectric. The static helpers find, type into and click views by id, and read the visible
 * texts. They also wait on the main looper while portal calls run on other threads. All state is
 * static and shared by a class's tests; it is reset only after the class.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.infomir.stalkertv.MainActivity;
import com.infomir.stalkertv.optix.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from MainActivity under Robolectric, against the portal stand-in
 * (stubs/portal/Portal.java) started on 127.0.0.1 with the class's data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Where nothing answers. */
    static final String UNREACHABLE = "http://127.0.0.1:1/stalker_portal";
    /** Portal data: alice and bob, with sections, categories, channels and programmes. */
    static final String DATA = "version|2\naccount|alice|secret|tv,vclub,radio|0000\naccount|bob|pw|tv|1234\n"
            + "category|tv|1|News|0\ncategory|tv|2|Night|1\n"
            + "channel|tv|101|1|World News|1|1|http://127.0.0.1:1/101.ts\n"
            + "channel|tv|102|2|City News|1|0|http://127.0.0.1:1/102.ts\n"
            + "channel|tv|103|3|Late Show|2|0|http://127.0.0.1:1/103.ts\n"
            + "programme|101|08:00|Morning Bulletin\nprogramme|101|09:00|World Report\n";

    /**
     * Controller of the activity built last; each start replaces it.
     */
    static ActivityController<MainActivity> controller;
    /**
     * Every portal process started in the class, all stopped together after it.
     */
    static final List<Process> portals = new ArrayList<>();
    /**
     * Data file of the portal started last; each startPortal writes a new temp file.
     */
    static Path data;
    /**
     * Target of start and storeAccounts; it holds UNREACHABLE until a portal starts and goes back
     * to it after the class.
     */
    static String portalUrl = UNREACHABLE;

    /** Starts a portal stand-in with this data, for the test class, and gives its address. */
    static String startPortal(final String dataText) throws Exception {
        // Each portal gets its own temp file, so two portals in one class can serve different
        // data.
        data = Files.createTempFile("portal", ".txt");
        Files.writeString(data, dataText);
        final int port;
        // Binding port 0 lets the system pick a free port; the socket is closed at once so that
        // the portal process can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The portal runs in a separate JVM from the same Java home, launched on a single source
        // file, with its output mixed into the test's.
        portals.add(new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/portal/Portal.java", data.toString(), String.valueOf(port)).inheritIO().start());
        // Probes up to 300 times with 50 ms pauses, about 15 seconds, until a connection succeeds.
        for (int i = 0; i < 300; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                // The first successful probe also sets portalUrl, so the portal started last
                // becomes the default.
                return portalUrl = "http://127.0.0.1:" + port + "/stalker_portal";
            } catch (final IOException notYet) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("portal did not start");
    }

    @AfterClass
    public static void stopPortals() {
        portals.forEach(Process::destroy);
        portals.clear();
        portalUrl = UNREACHABLE;
    }

    /** Stores accounts (login, password pairs) on the portal, as an earlier run of the app would. */
    static void storeAccounts(final String... loginsAndPasswords) throws Exception {
        storeAccountsOn(portalUrl, loginsAndPasswords);
    }

    static void storeAccountsOn(final String portalUrl, final String... loginsAndPasswords) throws Exception {
        final JSONArray accounts = new JSONArray();
        // Expects pairs: alice, secret, bob, pw gives two accounts, while an odd count throws
        // ArrayIndexOutOfBoundsException on the last password.
        for (int i = 0; i < loginsAndPasswords.length; i += 2) {
            accounts.put(new JSONObject().put("login", loginsAndPasswords[i])
                    .put("password", loginsAndPasswords[i + 1]).put("server", portalUrl));
        }
        // commit writes synchronously, so an activity started right after reads these accounts.
        RuntimeEnvironment.getApplication().getSharedPreferences("accounts", 0).edit()
                .putString("accounts", accounts.toString()).commit();
    }

    /** Starts the app, with the portal_url setting on the stand-in. */
    static MainActivity start() {
        return start(portalUrl);
    }

    static MainActivity start(final String portalUrl) {
        // Written before the activity is built, so MainActivity reads this address when it starts.
        AppSettings.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("portal_url", portalUrl).commit();
        // setup takes the activity through create, start and resume until it is visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        // Runs the tasks the start posted to the main looper before returning.
        idle();
        return activity;
    }

    /** Starts the app and logs in from the list with a stored account, up to the launcher's pages. */
    static MainActivity logIn(final String login, final String password) throws Exception {
        storeAccounts(login, password);
        final MainActivity activity = start();
        ((ViewGroup) view(activity, R.id.accountLinearLayout)).getChildAt(0).performClick();
        // The content container appearing marks the end of the login.
        until(() -> view(activity, R.id.contentContainer) != null);
        return activity;
    }

    /** Clicks the view with this text, or the nearest one around it that takes clicks. */
    static boolean clickText(final View root, final String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            View clicked = root;
            // A matching text without a click listener passes the click to the closest ancestor
            // that has one.
            while (!clicked.hasOnClickListeners()) {
                clicked = (View) clicked.getParent();
            }
            clicked.performClick();
            idle();
            return true;
        }
        // Searches depth first with children in order; the first match gets the click and ends the
        // search.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        // false when no TextView under root shows exactly this text.
        return false;
    }

    static void idle() {
        // Runs the tasks due on the main looper without waiting for any other thread.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, while portal calls run on their threads. */
    static void until(final BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of idle plus a 10 ms sleep, so at least ten seconds before it fails.
        for (int i = 0; i < 1000; i++) {
            idle();
            // The condition is checked after idling, so results posted from other threads are
            // applied first.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The shown texts under the view, one per line. */
    static String texts(final View view) {
        // An invisible or gone view drops its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        final StringBuilder out = new StringBuilder();
        // Empty texts add no line, while a text with its own line breaks spans several lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static String screen(final Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The generic return lets callers assign the result to any View type; a wrong type fails with
     * ClassCastException at that assignment.
     */
    static <T extends View> T view(final Activity activity, final int id) {
        return activity.findViewById(id);
    }

    static void click(final Activity activity, final int id) {
        // Idles after the click so that results the app makes on the main thread are in place.
        view(activity, id).performClick();
        idle();
    }

    static void type(final Activity activity, final int id, final String text) {
        type(view(activity, id), text);
    }

    static void type(final View field, final String text) {
        ((TextView) field).setText(text);
    }

    static Dialog dialog() {
        // Returns the latest dialog shown, even if it has since been dismissed.
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
