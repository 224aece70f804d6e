/*
 * Tests the account edit fragment by storing one account, opening the main activity and putting
 * the fragment in the main container with that account's hash as its argument. show must run first
 * in every test, because it sets the activity and fragment fields that field, checkMark and save
 * read. Most checks type into the edit texts and then read the toolbar's check item or each
 * field's error. Saves that reach a portal are awaited with until, because their result arrives
 * later.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toolbar;

import com.infomir.stalkertv.MainActivity;
import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The edit account screen, shown in MainActivity with a stored account's hash.
 */
public class EditAccountTest extends AppTest {

    /**
     * Address of a second portal whose data has its version entry lowered from 2 to 1.
     * showsEachErrorOnItsField saves against it to get the too-old error.
     */
    private static String oldPortal;

    @BeforeClass
    public static void portals() throws Exception {
        oldPortal = startPortal(DATA.replace("version|2", "version|1"));
        startPortal(DATA);
    }

    private MainActivity activity;
    private EditAccountFragment fragment;

    private void show() throws Exception {
        storeAccounts("alice", "secret");
        this.activity = start();
        this.fragment = new EditAccountFragment();
        final Bundle arguments = new Bundle();
        // The account row's tag hashes to the same value the repository finds accounts by, as
        // savesValuesThatThePortalAuthorises reads the account back with findByHash. The first
        // child is the row of the one stored account.
        arguments.putInt("userHash",
                ((android.view.ViewGroup) view(this.activity, R.id.accountLinearLayout)).getChildAt(0).getTag().hashCode());
        this.fragment.setArguments(arguments);
        FragmentNavigator.replace(this.activity.getFragmentManager(), R.id.main_fragment, this.fragment, true);
        // Lets the fragment transaction finish, so the fragment's views exist before a test reads
        // them.
        idle();
    }

    private EditText field(final int id) {
        return view(this.activity, id);
    }

    private MenuItem checkMark() {
        // Runs pending work first, so the menu item reflects the text change made just before.
        idle();
        return this.<Toolbar>view(this.activity, R.id.toolbar).getMenu().findItem(R.id.check_edit_user_item);
    }

    private void save() {
        // Calls the fragment's menu handler directly with the check item, which is the standard
        // callback for a tap on it.
        this.fragment.onOptionsItemSelected(checkMark());
        idle();
    }

    @Test
    public void showsTheAccountUnderItsToolbarWithTheCheckMark() throws Exception {
        show();
        assertEquals("Edit account", this.activity.getActionBar().getTitle());
        assertTrue((this.activity.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("alice", field(R.id.login_auth_edit_text).getText().toString());
        assertEquals("secret", field(R.id.password_auth_edit_text).getText().toString());
        assertEquals(portalUrl, field(R.id.portal_url_edit_text).getText().toString());
        assertTrue(checkMark().isEnabled());
    }

    @Test
    public void theLicenceKeyDimsTheCheckMarkUntilItIsWhole() throws Exception {
        show();
        field(R.id.licence_key_edit_text).setText("ab12");
        // Upper-casing before the compare lets the field show either case, so only the letters and
        // digits of a short key are checked.
        assertEquals("AB12", field(R.id.licence_key_edit_text).getText().toString().toUpperCase());
        // A short key disables the item and dims its icon to alpha 60 of 255.
        assertFalse(checkMark().isEnabled());
        assertEquals(60, checkMark().getIcon().getAlpha());
        field(R.id.licence_key_edit_text).setText("ab45me03uo25zm16");
        // Sixteen characters are shown as four groups of four joined by dashes, in the typed case.
        // The saved form is upper case without dashes, as the save test checks.
        assertEquals("ab12-cd34-ef56-gh78", field(R.id.licence_key_edit_text).getText().toString());
        assertTrue(checkMark().isEnabled());
    }

    @Test
    public void savesValuesThatThePortalAuthorises() throws Exception {
        show();
        final User account = AccountRepository.getInstance().findByHash(this.fragment.getArguments().getInt("userHash"));
        field(R.id.login_auth_edit_text).setText("bob");
        field(R.id.password_auth_edit_text).setText("pw");
        field(R.id.licence_key_edit_text).setText("ab45me03uo25zm16");
        // The keyboard's done action saves without the check item being used.
        field(R.id.licence_key_edit_text).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The login changes only after the portal accepts the new values, so the test waits on the
        // account object itself.
        until(() -> "bob".equals(account.getLogin()));
        assertEquals("AB35DJ94OM32AU10", account.getLicenceKey());
        // The same object is found under its new hash, so the edit changes the stored account in
        // place instead of adding another.
        assertSame(account, AccountRepository.getInstance().findByHash(account.hashCode()));
    }

    @Test
    public void showsEachErrorOnItsField() throws Exception {
        show();
        field(R.id.login_auth_edit_text).setText("");
        field(R.id.portal_url_edit_text).setText("nowhere");
        // Both local errors appear after one save: an empty login and an address that is not
        // valid.
        save();
        assertEquals("Enter a login and a password.", field(R.id.login_auth_edit_text).getError().toString());
        assertEquals("The portal address is not valid.", field(R.id.portal_url_edit_text).getError().toString());
        // The password is still filled, so it gets no error of its own, and the login message
        // covers both.
        assertNull(field(R.id.password_auth_edit_text).getError());
        // Editing a field clears its error.
        field(R.id.login_auth_edit_text).setText("alice");
        assertNull(field(R.id.login_auth_edit_text).getError());

        field(R.id.password_auth_edit_text).setText("wrong");
        field(R.id.portal_url_edit_text).setText(portalUrl);
        // The input now passes the local checks, and the portal's rejection shows on the login
        // field once it arrives.
        save();
        until(() -> field(R.id.login_auth_edit_text).getError() != null);
        assertEquals("Wrong login or password", field(R.id.login_auth_edit_text).getError().toString());

        field(R.id.portal_url_edit_text).setText(oldPortal);
        save();
        until(() -> field(R.id.portal_url_edit_text).getError() != null);
        assertEquals("The portal is too old for this app.", field(R.id.portal_url_edit_text).getError().toString());

        field(R.id.portal_url_edit_text).setText(UNREACHABLE);
        save();
        until(() -> field(R.id.portal_url_edit_text).getError() != null);
        assertEquals("Something went wrong. Please try again.", field(R.id.portal_url_edit_text).getError().toString());
        // None of the failed saves changed the stored account.
        assertEquals("alice", AccountRepository.getInstance().findByHash(this.fragment.getArguments().getInt("userHash")).getLogin());
    }

    @Test
    public void buyingALicenceFillsTheKeyOnlyWhenPaid() throws Exception {
        show();
        view(this.activity, R.id.buy_licence_text_view).performClick();
        assertEquals("The licence was not bought.", field(R.id.licence_key_edit_text).getError().toString());
        // Until billing holds a purchased key, a tap on buy only sets an error. After that, the
        // tap fills the key in grouped form.
        this.fragment.presenter.billing.setPurchasedKey("QWER1234ASDF5678");
        view(this.activity, R.id.buy_licence_text_view).performClick();
        assertEquals("QWER-1234-ASDF-5678", field(R.id.licence_key_edit_text).getText().toString());
    }

    @Test
    public void tappingTheBackgroundHidesTheKeyboard() throws Exception {
        show();
        field(R.id.login_auth_edit_text).requestFocus();
        // Robolectric's activity answers getCurrentFocus with what a test sets.
        org.robolectric.Shadows.shadowOf(this.activity).setCurrentFocus(field(R.id.login_auth_edit_text));
        final android.view.inputmethod.InputMethodManager keyboard =
                this.activity.getSystemService(android.view.inputmethod.InputMethodManager.class);
        keyboard.showSoftInput(field(R.id.login_auth_edit_text), 0);
        idle();
        assertTrue(org.robolectric.Shadows.shadowOf(keyboard).isSoftInputVisible());
        // A click on the fragment's root view must hide the keyboard that was shown for the login
        // field.
        this.fragment.getView().performClick();
        idle();
        assertFalse(org.robolectric.Shadows.shadowOf(keyboard).isSoftInputVisible());
    }
}
