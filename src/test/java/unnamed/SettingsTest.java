/*
 * Tests the settings screen opened from the launcher's second page. It covers switching the user
 * and player panels, changing the parent password on the portal, sending feedback, resetting and
 * exiting, and the aspect ratio link with the player. Dialog actions go through confirm, which
 * types into two fields of a dialog and presses its positive button. Results are read from toasts
 * or from the dialog's state. The portal runs once for the class, so a test that changes its state
 * puts it back.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.infomir.stalkertv.MainActivity;
import com.infomir.stalkertv.extensions.videoplayer.VideoPlayerView;
import com.infomir.stalkertv.optix.R;

import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings, from the launcher's settings button.
 */
public class SettingsTest extends AppTest {

    @BeforeClass
    public static void portal() throws Exception {
        startPortal(DATA);
    }

    /**
     * alice's settings button sits on the second pager page, so the pager is moved there before
     * the click.
     */
    private static MainActivity settings() throws Exception {
        final MainActivity activity = logIn("alice", "secret");
        activity.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        idle();
        clickText(view(activity, R.id.contentContainer), "Settings");
        return activity;
    }

    /** Fills the shown dialog's fields and confirms. */
    private static void confirm(final int firstField, final String first, final int secondField, final String second) {
        confirm(dialog(), firstField, first, secondField, second);
    }

    /**
     * Takes the dialog itself, so repeated confirms reach the same dialog that stays open after a
     * refusal.
     */
    private static void confirm(final android.app.Dialog dialog, final int firstField, final String first,
            final int secondField, final String second)
    {
        type(dialog.findViewById(firstField), first);
        type(dialog.findViewById(secondField), second);
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    /** Gives the dialog, which closes only on success. */
    private static ErrorDialog changeParentPassword(final MainActivity activity, final String old, final String now)
            throws Exception
    {
        click(activity, R.id.parentPasswordButton);
        final ErrorDialog dialog = (ErrorDialog) dialog();
        // This is the toast seen before confirming. The wait below ends only on a different text,
        // so the outcome must not repeat the previous toast's words.
        final String before = toast();
        confirm(R.id.oldParentPasswordField, old, R.id.newParentPasswordField, now);
        until(() -> toast() != null && !toast().equals(before));
        return dialog;
    }

    @Test
    public void theRadioGroupSwitchesPanels() throws Exception {
        final MainActivity activity = settings();
        assertTrue(view(activity, R.id.parentPasswordButton).isShown());
        click(activity, R.id.playerRadioButton);
        // The player panel replaces the user panel, so the password button is gone from the view
        // hierarchy.
        assertNull(view(activity, R.id.parentPasswordButton));
        assertTrue(view(activity, R.id.aspectRadioGroup).isShown());
        click(activity, R.id.userRadioButton);
        assertTrue(view(activity, R.id.parentPasswordButton).isShown());
    }

    @Test
    public void changesTheParentPasswordOnThePortal() throws Exception {
        final MainActivity activity = settings();
        // A successful change closes the dialog.
        assertFalse(changeParentPassword(activity, "0000", "4321").isShowing());
        assertEquals("The parent password was changed.", toast());
        // The portal keeps it: the old one is wrong now.
        assertTrue(changeParentPassword(activity, "0000", "1111").isShowing());
        assertEquals("The current parent password is wrong.", toast());
        // Restores 0000, so the portal ends in the state the other tests of the class expect.
        changeParentPassword(activity, "4321", "0000");
        assertEquals("The parent password was changed.", toast());
    }

    @Test
    public void theParentPasswordNeedsANewOneAndTheNetwork() throws Exception {
        final MainActivity activity = settings();
        click(activity, R.id.parentPasswordButton);
        final android.app.Dialog dialog = dialog();
        confirm(dialog, R.id.oldParentPasswordField, "0000", R.id.newParentPasswordField, "");
        // An empty new password is refused at once, before any request.
        assertEquals("Enter a new parent password.", toast());
        HostActivity.getCurrentUser().setServer(UNREACHABLE);
        confirm(dialog, R.id.oldParentPasswordField, "0000", R.id.newParentPasswordField, "1");
        // With the server unreachable, the current password cannot be fetched, and the toast says
        // so once the failure arrives.
        until(() -> "The parent password could not be loaded.".equals(toast()));
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        confirm(dialog, R.id.oldParentPasswordField, "0000", R.id.newParentPasswordField, "1");
        // Without an active network the toast is already there with no wait, so this check runs
        // before any request.
        assertEquals("No network connection.", toast());
    }

    @Test
    public void sendsFeedbackToThePortal() throws Exception {
        final MainActivity activity = settings();
        click(activity, R.id.feedbackButton);
        // An e-mail that is not an address is refused even with feedback written.
        confirm(R.id.emailField, "not an address", R.id.feedbackField, "Great");
        assertEquals("The e-mail address is not valid.", toast());
        // An empty e-mail passes, but feedback of only a space counts as none.
        confirm(R.id.emailField, "", R.id.feedbackField, " ");
        assertEquals("Write your feedback first.", toast());
        confirm(R.id.emailField, "me@example.com", R.id.feedbackField, "Great app");
        // The dialog closes at once, and the thanks toast arrives after the portal replies.
        assertFalse(dialog().isShowing());
        until(() -> "Thank you, the feedback was sent.".equals(toast()));
        // The portal writes one line per feedback: the login, a client string, the e-mail and the
        // text, separated by bars.
        assertEquals("alice|IPTV 2.3.68|me@example.com|Great app\n",
                Files.readString(Path.of(data + ".feedback")));
    }

    @Test
    public void resetPutsTheFilterBackAndSignsOut() throws Exception {
        final MainActivity activity = settings();
        // Kept before the reset, because the current user is gone afterwards.
        final ChannelsFilter filter = HostActivity.getCurrentUser().getChannelsFilter();
        filter.searchText = "news";
        filter.favoritesOnly = true;
        filter.sortType.onNext(SortType.NAME);
        filter.category.onNext(new ChannelCategory("2", "Night", true));
        click(activity, R.id.resetButton);
        // Declining leaves the filter as set.
        dialog().findViewById(R.id.negativeButton).performClick();
        assertEquals("news", filter.searchText);
        click(activity, R.id.resetButton);
        dialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertEquals("", filter.searchText);
        assertFalse(filter.favoritesOnly);
        assertEquals(SortType.NUMBER, filter.sortType.getValue());
        // Confirming puts every filter value back to its default, then signs out.
        assertEquals(ChannelCategory.ALL, filter.category.getValue());
        assertNull(HostActivity.getCurrentUser());
    }

    @Test
    public void exitSignsOutToTheAccountList() throws Exception {
        final MainActivity activity = settings();
        click(activity, R.id.exitButton);
        dialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertNull(HostActivity.getCurrentUser());
        // Exit clears the back stack and shows the account list with alice and the add button.
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        assertTrue(screen(activity).contains("alice"));
        assertTrue(view(activity, R.id.addButton).isShown());
    }

    @Test
    public void theAspectRatioGoesToThePlayerAndBack() throws Exception {
        final MainActivity activity = settings();
        click(activity, R.id.playerRadioButton);
        final VideoPlayerView player = view(activity, R.id.playerView);
        final RadioGroup group = view(activity, R.id.aspectRadioGroup);
        assertEquals(R.id.aspectAutoRadioButton, group.getCheckedRadioButtonId());
        click(activity, R.id.aspect43RadioButton);
        // The 4:3 button sets the player's ratio to 2, and auto is 0, as the later click shows.
        assertEquals(2, (int) player.getAspectRatio().getValue());
        player.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        // In a 1600 × 900 box, a 4:3 picture is 900 × 4 / 3 = 1200 wide.
        assertEquals(1200, player.getChildAt(0).getMeasuredWidth());

        // The player's own change checks its button, and the one callback is not sent back.
        player.setAspectRatio(1);
        idle();
        assertTrue(this.<RadioButton>view(activity, R.id.aspect169RadioButton).isChecked());
        final AspectRatioFragment page = (AspectRatioFragment) activity.getFragmentManager()
                .findFragmentById(R.id.main_fragment).getChildFragmentManager()
                .findFragmentById(R.id.rightSettingsFragment).getChildFragmentManager()
                .findFragmentById(R.id.playerSettingsPage);
        // Handling the player's own change must not leave suppressCallback set, neither the first
        // time nor on a repeat of the same value.
        assertFalse(page.suppressCallback);
        player.setAspectRatio(1);
        idle();
        assertFalse(page.suppressCallback);
        click(activity, R.id.aspectAutoRadioButton);
        assertEquals(0, (int) player.getAspectRatio().getValue());

        // In touch mode, requestFocus works only on views focusable in touch mode, so both buttons
        // are made so first.
        view(activity, R.id.aspect169RadioButton).setFocusableInTouchMode(true);
        view(activity, R.id.aspect169RadioButton).requestFocus();
        view(activity, R.id.userRadioButton).setFocusableInTouchMode(true);
        view(activity, R.id.userRadioButton).requestFocus();
        // Moving focus from the 16:9 button to the user radio button leaves the focus on the
        // player view.
        assertTrue(player.isFocused());
    }
}
