/*
 * Robolectric tests that drive the account screens through MainActivity against two local portal
 * processes serving the same accounts, one reporting version 1 and one reporting version 2. The
 * tests type into fields and click views by id. A single idle of the main looper is enough when
 * the app answers on the main thread. until is used when the answer depends on a portal reply
 * arriving from another thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.infomir.stalkertv.MainActivity;
import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The account screens, from MainActivity, against the portal stand-in.
 */
public class AccountsTest extends AppTest {

    /**
     * Address of the version 1 portal; portalUrl keeps pointing at the version 2 portal started
     * after it.
     */
    private static String oldPortal;

    @BeforeClass
    public static void portals() throws Exception {
        // The order matters: startPortal overwrites portalUrl, so starting the old portal first
        // leaves the default on the current data; the replace touches only DATA's version line.
        oldPortal = startPortal(DATA.replace("version|2", "version|1"));
        startPortal(DATA);
    }

    /**
     * Each account row also holds Edit and Delete buttons, whose texts the tests strip to leave
     * the logins.
     */
    private static ViewGroup rows(final MainActivity activity) {
        return view(activity, R.id.accountLinearLayout);
    }

    /**
     * Gives the empty string while the error view is hidden, so an until on a non-empty result
     * waits for the error to be shown.
     */
    private static String errorText(final MainActivity activity) {
        final TextView error = view(activity, R.id.errorText);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    private static MainActivity addScreen(final String login, final String password) {
        return addScreen(portalUrl, login, password);
    }

    /**
     * Opens the add form through the list's add button and fills both fields without submitting,
     * leaving the click to the test.
     */
    private static MainActivity addScreen(final String portalUrl, final String login, final String password) {
        final MainActivity activity = start(portalUrl);
        click(activity, R.id.addButton);
        type(activity, R.id.loginField, login);
        type(activity, R.id.passwordField, password);
        return activity;
    }

    @Test
    public void startsWithTheNoAccountsTextAndTheAddButton() {
        final MainActivity activity = start();
        assertTrue(screen(activity).contains("No accounts yet"));
        // With no accounts the list container is gone while the add button stays visible.
        assertEquals(View.GONE, view(activity, R.id.accountsView).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.addButton).getVisibility());
    }

    @Test
    public void listsTheStoredAccountsAndHidesAddFromTen() throws Exception {
        storeAccounts("alice", "secret", "bob", "pw");
        final MainActivity activity = start();
        assertEquals(2, rows(activity).getChildCount());
        // Stripping the button texts leaves one login per line, in stored order.
        assertEquals("alice\nbob\n", texts(rows(activity)).replace("Edit\nDelete\n", ""));
        assertEquals(View.VISIBLE, view(activity, R.id.addButton).getVisibility());

        // Eight more accounts bring the list to 10; adding them through the repository updates the
        // shown list after one idle, without restarting the activity.
        for (int i = 0; i < 8; i++) {
            final User user = new User(null);
            user.setLogin("user" + i);
            AccountRepository.getInstance().add(user);
        }
        idle();
        assertEquals(10, rows(activity).getChildCount());
        assertEquals(View.GONE, view(activity, R.id.addButton).getVisibility());
    }

    @Test
    public void addsAnAccountThatThePortalKnows() throws Exception {
        final MainActivity activity = addScreen("alice", "secret");
        click(activity, R.id.loginButton);
        // The login reaches the portal off the main thread, so the test polls until the next
        // screen's title appears.
        until(() -> view(activity, R.id.titleText) != null);
        assertEquals("alice\n", texts(view(activity, R.id.titleText)));
        // Kept for the next start of the app.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("accounts", 0)
                .getString("accounts", "").contains("\"alice\""));
    }

    @Test
    public void addRefusesWhatItCannotStore() throws Exception {
        storeAccounts("alice", "secret");
        // An empty login is refused before any portal call, so the message is there right after
        // the click.
        final MainActivity empty = addScreen("", "secret");
        click(empty, R.id.loginButton);
        assertEquals("Enter a login and a password.", errorText(empty));

        // carol is not an account in DATA, so the refusal arrives only after a portal round trip.
        final MainActivity unknown = addScreen("carol", "x");
        click(unknown, R.id.loginButton);
        until(() -> !errorText(unknown).isEmpty());
        assertEquals("The portal does not accept this account.", errorText(unknown));

        // alice is already stored, so the duplicate check answers at once, without the portal.
        final MainActivity again = addScreen("alice", "secret");
        click(again, R.id.loginButton);
        assertEquals("This account is already on the list.", errorText(again));

        // Nothing answers at UNREACHABLE, so the connection fails and the generic message appears.
        final MainActivity down = addScreen(UNREACHABLE, "bob", "pw");
        click(down, R.id.loginButton);
        until(() -> !errorText(down).isEmpty());
        assertEquals("Something went wrong. Please try again.", errorText(down));
    }

    @Test
    public void editsAnAccountFromTheList() throws Exception {
        storeAccounts("alice", "secret");
        final MainActivity activity = start();
        // findViewById returns the first match, which is the single stored row's edit button.
        click(activity, R.id.editButton);
        assertEquals("alice", ((TextView) view(activity, R.id.loginField)).getText().toString());
        assertEquals("secret", ((TextView) view(activity, R.id.passwordField)).getText().toString());
        // Only the login is changed; the password filled in from the stored account is submitted
        // as it is.
        type(activity, R.id.loginField, "alicia");
        click(activity, R.id.loginButton);
        until(() -> view(activity, R.id.titleText) != null);
        assertEquals("alicia\n", texts(view(activity, R.id.titleText)));
    }

    private static MainActivity addAndLogIn(final String login, final String password) {
        return addAndLogIn(portalUrl, login, password);
    }

    /**
     * Puts an AddAccountFragment with mode 2 into the main area, idles so its view exists, then
     * fills and submits the form, leaving the outcome for the caller to await.
     */
    private static MainActivity addAndLogIn(final String portalUrl, final String login, final String password) {
        final MainActivity activity = start(portalUrl);
        final AddAccountFragment fragment = new AddAccountFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("mode", 2);
        fragment.setArguments(arguments);
        FragmentNavigator.replace(activity.getFragmentManager(), R.id.main_fragment, fragment, true);
        // Idling runs the fragment transaction, so the fields exist before typing.
        idle();
        type(activity, R.id.loginField, login);
        type(activity, R.id.passwordField, password);
        click(activity, R.id.loginButton);
        return activity;
    }

    @Test
    public void addsAndLogsIn() throws Exception {
        final MainActivity activity = addAndLogIn("alice", "secret");
        // The launcher's pager appearing marks a finished login.
        until(() -> view(activity, R.id.viewPager) != null);
        assertEquals("alice", HostActivity.getCurrentUser().getLogin());
        assertTrue(AccountRepository.getInstance().contains(HostActivity.getCurrentUser()));
        // No back stack entry is left once the launcher shows.
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void addAndLogInShowsWhatWentWrong() throws Exception {
        final MainActivity unknown = addAndLogIn("carol", "x");
        until(() -> !errorText(unknown).isEmpty());
        assertEquals("The portal does not accept this account.", errorText(unknown));

        // alice exists in DATA with another password, so the portal refuses the credentials.
        final MainActivity wrong = addAndLogIn("alice", "wrong");
        until(() -> !errorText(wrong).isEmpty());
        assertEquals("Wrong login or password", errorText(wrong));
        // A failed login leaves no current user.
        assertNull(HostActivity.getCurrentUser());

        // Against the version 1 portal the flow ends in an error dialog instead of the form's
        // error text.
        addAndLogIn(oldPortal, "alice", "secret");
        until(() -> dialog() instanceof ErrorDialog);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Portal out of date"));
    }

    @Test
    public void cancellingTheProgressStopsTheLoginOfANewAccount() throws Exception {
        final MainActivity activity = addAndLogIn("alice", "secret");
        until(() -> dialog() instanceof ProgressDialog);
        // The cancel comes while the login is still waiting for the portal.
        dialog().cancel();
        // The sleep leaves time for a late portal reply, and the idle then runs whatever it
        // posted, so the checks see whether the login still went through.
        Thread.sleep(500);
        idle();
        assertNull(view(activity, R.id.viewPager));
        // The add form is still on screen after the cancel.
        assertTrue(view(activity, R.id.loginButton).isShown());
    }

    @Test
    public void deletesAnAccountOnConfirmOnly() throws Exception {
        storeAccounts("alice", "secret", "bob", "pw");
        final MainActivity activity = start();
        // Row 0 is alice, the first stored account.
        rows(activity).getChildAt(0).findViewById(R.id.deleteButton).performClick();
        // Declining the confirmation keeps both rows.
        dialog().findViewById(R.id.negativeButton).performClick();
        idle();
        assertEquals(2, rows(activity).getChildCount());
        rows(activity).getChildAt(0).findViewById(R.id.deleteButton).performClick();
        // Confirming removes alice, leaving bob as the only row.
        dialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertEquals("bob\n", texts(rows(activity)).replace("Edit\nDelete\n", ""));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void logsInFromTheList() throws Exception {
        storeAccounts("alice", "secret");
        final MainActivity activity = start();
        // A row click starts the login; after one idle the progress dialog is already shown.
        rows(activity).getChildAt(0).performClick();
        idle();
        assertTrue(dialog() instanceof ProgressDialog);
        until(() -> view(activity, R.id.viewPager) != null);
        // The current user is the same stored instance the repository finds by its hash code, not
        // an equal copy.
        assertSame(AccountRepository.getInstance().findByHash(HostActivity.getCurrentUser().hashCode()),
                HostActivity.getCurrentUser());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void loginFromTheListShowsWhatWentWrong() throws Exception {
        // The stored password differs from the one in DATA, so the portal refuses it.
        storeAccounts("alice", "wrong");
        final MainActivity wrong = start();
        rows(wrong).getChildAt(0).performClick();
        until(() -> !errorText(wrong).isEmpty());
        assertEquals("Wrong login or password", errorText(wrong));

        // A second account on an unreachable server becomes row 1 after one idle.
        final User down = new User(null);
        down.setLogin("bob");
        down.setServer(UNREACHABLE);
        AccountRepository.getInstance().add(down);
        idle();
        rows(wrong).getChildAt(1).performClick();
        // Only the start of the generic message is checked.
        until(() -> errorText(wrong).startsWith("Something"));
    }

    @Test
    public void loginToAnOldPortalShowsTheOldVersionDialog() throws Exception {
        // The account is stored against the old portal while the app's portal_url setting stays on
        // the current one, so the login goes to the server saved with the account.
        storeAccountsOn(oldPortal, "alice", "secret");
        final MainActivity old = start();
        rows(old).getChildAt(0).performClick();
        until(() -> dialog() instanceof ErrorDialog);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("older version"));
        assertNull(HostActivity.getCurrentUser());
    }

    @Test
    public void cancellingTheProgressStopsTheLoginFromTheList() throws Exception {
        storeAccounts("alice", "secret");
        final MainActivity activity = start();
        // Idling shows the progress dialog, so there is a dialog to cancel.
        rows(activity).getChildAt(0).performClick();
        idle();
        dialog().cancel();
        Thread.sleep(500);
        idle();
        assertNull(view(activity, R.id.viewPager));
    }

    @Test
    public void focusGoesToTheFirstRowOrTheAddButton() throws Exception {
        final MainActivity activity = start();
        final AccountsFragment fragment = (AccountsFragment) activity.getFragmentManager().findFragmentById(R.id.main_fragment);
        // Reporting the fragment as visible to the user is what moves the focus.
        fragment.setUserVisibleHint(true);
        assertTrue(fragment.accountList.getChildAt(0).hasFocus() || view(activity, R.id.addButton).hasFocus());

        // With one account added, the list is shown and given focus, so the next visibility hint
        // can hand focus to its first row.
        AccountRepository.getInstance().add(new User(null));
        idle();
        activity.setAccountsVisible(true);
        view(activity, R.id.accountsView).setFocusable(true);
        view(activity, R.id.accountsView).requestFocus();
        fragment.setUserVisibleHint(true);
        assertTrue(fragment.accountList.getChildAt(0).hasFocus());
    }
}
