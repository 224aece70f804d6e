/*
 * Tests the launcher fragment that a login leads to. It covers how an account's sections are
 * spread over pager pages with settings last, where the buttons lead, a restart and a failed load,
 * the full-screen landscape window, and the rate prompt. The rate prompt tests first set the
 * stored session seconds and first-open time through session, then log in and wait for an
 * AlertDialog that is not a progress dialog. Each test logs in afresh against one portal started
 * once for the class.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.infomir.stalkertv.MainActivity;
import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher after a login: its pages, buttons, rate prompt and window.
 */
public class LauncherTest extends AppTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000. It puts the first-open time two days back, or
     * checks that the time was just reset.
     */
    private static final long DAY = 86_400_000L;

    @BeforeClass
    public static void portal() throws Exception {
        startPortal(DATA);
    }

    private static LauncherFragment launcher(final MainActivity activity) {
        // Gives the fragment now in the main container, so the cast holds only while the launcher
        // is the one shown.
        return (LauncherFragment) activity.getFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static String page(final MainActivity activity) {
        // Gives all texts under the content container, one per line, which is how a page is
        // compared.
        return texts(view(activity, R.id.contentContainer));
    }

    @Test
    public void showsTheAccountsSectionsOnPagesWithSettingsLast() throws Exception {
        final MainActivity activity = logIn("alice", "secret");
        // alice's account has three sections, which fill the first page. Settings therefore moves
        // to a second page, and the indicator gets one dot per page.
        assertEquals("TV\nVideo club\nRadio\n", page(activity));
        assertEquals(View.VISIBLE, view(activity, R.id.viewPager).getVisibility());
        final ViewGroup indicator = view(activity, R.id.viewPagerIndicator);
        assertEquals(2, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());
        this.<ViewPager>view(activity, R.id.viewPager).setCurrentItem(1);
        idle();
        assertEquals("Settings\n", page(activity));
        assertTrue(indicator.getChildAt(1).isSelected());
        // Each of the three sections is enabled.
        assertEquals("[true, true, true]", launcher(activity).enabledSections.toString());
    }

    @Test
    public void anAccountWithOneSectionGetsOnePage() throws Exception {
        final MainActivity activity = logIn("bob", "pw");
        // bob's one section leaves room for settings on the same page, and a single page gets no
        // indicator dots.
        assertEquals("TV\nSettings\n", page(activity));
        assertEquals(0, this.<ViewGroup>view(activity, R.id.viewPagerIndicator).getChildCount());
    }

    @Test
    public void theLastPageComesBackAfterSettingsAndARestart() throws Exception {
        MainActivity activity = logIn("alice", "secret");
        this.<ViewPager>view(activity, R.id.viewPager).setCurrentItem(1);
        idle();
        clickText(view(activity, R.id.contentContainer), "Settings");
        // Recreating goes through the saved state, and back then returns from settings to the
        // launcher.
        activity = controller.recreate().get();
        idle();
        activity.onBackPressed();
        idle();
        // The cached sections show at once, without another load.
        assertEquals(View.INVISIBLE, view(activity, R.id.progressBar).getVisibility());
        assertEquals("Settings\n", page(activity));
        // The pager is still on the second page it showed before settings was opened.
        assertEquals(1, this.<ViewPager>view(activity, R.id.viewPager).getCurrentItem());
    }

    @Test
    public void aFailedLoadLeavesOneSettingsPageAndNoHistory() throws Exception {
        final MainActivity activity = start();
        // An account whose server cannot be reached is set straight into the repository, without a
        // login.
        final User user = new User(null);
        user.setServer(UNREACHABLE);
        AccountRepository.getInstance().account = user;
        // The launcher is put in place directly. After its load fails, only the settings page
        // remains and the back stack holds nothing.
        FragmentNavigator.replace(activity.getFragmentManager(), R.id.main_fragment, new LauncherFragment());
        until(() -> view(activity, R.id.contentContainer) != null);
        assertEquals("Settings\n", page(activity));
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theButtonsOpenTheirScreens() throws Exception {
        final MainActivity activity = logIn("alice", "secret");
        clickText(view(activity, R.id.contentContainer), "Radio");
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_fragment) instanceof SectionFragment);
        // The radio button narrows the current user's channel filter to the radio section as the
        // section screen opens.
        assertEquals("radio", HostActivity.getCurrentUser().getChannelsFilter().section);
        activity.onBackPressed();
        // Back rebuilds the launcher, so the test waits for its content before paging.
        until(() -> view(activity, R.id.contentContainer) != null);
        this.<ViewPager>view(activity, R.id.viewPager).setCurrentItem(1);
        idle();
        clickText(view(activity, R.id.contentContainer), "Settings");
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_fragment) instanceof SettingsFragment);
    }

    @Test
    public void runsFullScreenInLandscapeAndTheAccountListLeavesIt() throws Exception {
        final MainActivity activity = logIn("alice", "secret");
        final int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // Signing out leads to the account list, which clears the full-screen flag set for the
        // launcher.
        AccountRepository.getInstance().signOut(false);
        idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static void session(final int seconds, final long firstOpenMillis) {
        AppSettings.setTotalSessionTime(RuntimeEnvironment.getApplication(), seconds);
        // -1 leaves the first-open time unset, so the app records it itself, as
        // theRatePromptWaitsForAnHourAndADay checks.
        if (firstOpenMillis != -1) {
            AppSettings.setFirstOpenMillis(RuntimeEnvironment.getApplication(), firstOpenMillis);
        }
    }

    /** The rate prompt is an AlertDialog; so is the progress dialog. */
    private static boolean ratePromptShown() {
        return dialog() instanceof AlertDialog && !(dialog() instanceof ProgressDialog);
    }

    private static AlertDialog ratePrompt() throws Exception {
        logIn("alice", "secret");
        // Waits at most 100 rounds of 20 ms, about two seconds, and gives null when no prompt
        // shows in that time.
        for (int i = 0; i < 100 && !ratePromptShown(); i++) {
            Thread.sleep(20);
            idle();
        }
        return ratePromptShown() ? (AlertDialog) dialog() : null;
    }

    @Test
    public void theRatePromptWaitsForAnHourAndADay() throws Exception {
        // The hour of use is reached but no first-open time is stored, so the day has not passed.
        // The launcher stores the current time as the first open.
        session(3600, -1);
        assertNull(ratePrompt());
        final long stored = AppSettings.getPreferences(RuntimeEnvironment.getApplication()).getLong("first_open_millis", -1);
        assertTrue(System.currentTimeMillis() - stored < DAY);
    }

    @Test
    public void theRatePromptNeedsAnHour() throws Exception {
        // Two days have passed, but 3599 seconds is one short of the hour.
        session(3599, System.currentTimeMillis() - 2 * DAY);
        assertNull(ratePrompt());
    }

    @Test
    public void theResumedTimeCountsTowardsTheHour() throws Exception {
        session(3599, System.currentTimeMillis() - 2 * DAY);
        logIn("alice", "secret");
        // The 1.1 s spent resumed adds at least one second, so 3599 reaches 3600 by the second
        // pause and the prompt appears after resuming.
        controller.pause();
        Thread.sleep(1100);
        controller.resume();
        Thread.sleep(1100);
        controller.pause().resume();
        until(LauncherTest::ratePromptShown);
    }

    @Test
    public void cancelNeverAsksAgain() throws Exception {
        session(3600, System.currentTimeMillis() - 2 * DAY);
        // The negative button turns the prompt off for good through the show_rate_dialog flag.
        ratePrompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(AppSettings.getPreferences(RuntimeEnvironment.getApplication()).getBoolean("show_rate_dialog", true));
    }

    @Test
    public void laterStartsTheHourAndTheDayAgain() throws Exception {
        session(7200, System.currentTimeMillis() - 2 * DAY);
        // With 7200 seconds the prompt shows. The neutral button zeroes the counted time and
        // stores now as the first open, so both waits start again.
        ratePrompt().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(0, AppSettings.getPreferences(RuntimeEnvironment.getApplication()).getInt("total_session_time", -1));
        final long stored = AppSettings.getPreferences(RuntimeEnvironment.getApplication()).getLong("first_open_millis", -1);
        assertTrue(System.currentTimeMillis() - stored < DAY);
    }

    @Test
    public void okOpensTheStorePageOrSaysThereIsNone() throws Exception {
        session(3600, System.currentTimeMillis() - 2 * DAY);
        ratePrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts a view intent for this app's store page and also turns the
        // prompt off.
        final Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.infomir.stalkertv.optix", market.getDataString());
        assertFalse(AppSettings.getPreferences(RuntimeEnvironment.getApplication()).getBoolean("show_rate_dialog", true));

        // Turning the flag back on lets the prompt show again for the second half of the test.
        AppSettings.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("show_rate_dialog", true).commit();
        // With Robolectric's activity check on, an intent that no activity handles fails to start.
        // The second tap therefore takes the no-store path and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        final AlertDialog again = ratePrompt();
        assertNotNull(again);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("No app store is available.", toast());
    }
}
