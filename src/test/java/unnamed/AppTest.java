package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.infomir.stalkertv.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from MainActivity under Robolectric, against the portal stand-in
 * (stubs/portal/Portal.java) started on 127.0.0.1 with the class's data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static Process portal;
    static Path data;
    static String portalUrl = "http://127.0.0.1:1/stalker_portal";

    /** Starts the portal stand-in with this data, once for the test class. */
    static void startPortal(final String dataText) throws Exception {
        data = Files.createTempFile("portal", ".txt");
        Files.writeString(data, dataText);
        final int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        portal = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/portal/Portal.java", data.toString(), String.valueOf(port)).inheritIO().start();
        portalUrl = "http://127.0.0.1:" + port + "/stalker_portal";
        for (int i = 0; i < 300; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return;
            } catch (final IOException notYet) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("portal did not start");
    }

    @AfterClass
    public static void stopPortal() {
        if (portal != null) {
            portal.destroy();
            portal = null;
        }
    }

    /** Stores accounts (login, password pairs) on the portal, as an earlier run of the app would. */
    static void storeAccounts(final String... loginsAndPasswords) throws Exception {
        final JSONArray accounts = new JSONArray();
        for (int i = 0; i < loginsAndPasswords.length; i += 2) {
            accounts.put(new JSONObject().put("login", loginsAndPasswords[i])
                    .put("password", loginsAndPasswords[i + 1]).put("server", portalUrl));
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("accounts", 0).edit()
                .putString("accounts", accounts.toString()).commit();
    }

    /** Starts the app, with the portal_url setting on the stand-in. */
    static MainActivity start() {
        AppSettings.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("portal_url", portalUrl).commit();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, while portal calls run on their threads. */
    static void until(final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The shown texts under the view, one per line. */
    static String texts(final View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        final StringBuilder out = new StringBuilder();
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

    static <T extends View> T view(final Activity activity, final int id) {
        return activity.findViewById(id);
    }
}
