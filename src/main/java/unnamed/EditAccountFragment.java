/*
 * Shows a stored account's portal URL, login, password and licence key for editing, and passes the
 * trimmed values to the injected presenter when the toolbar check mark is pressed. The presenter
 * reports back through the EditAccountView methods: field errors are routed by a numeric field
 * code to an input layout, and both progress calls drive one inline progress bar. Typing in a
 * field clears that field's error. The licence field's validity decides, through
 * MenuRefreshCallback and a menu rebuild, whether the check mark is enabled. The account is found
 * by the userHash argument; if nothing matches, the fields stay empty and the check mark saves
 * nothing.
 */
package unnamed;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.infomir.stalkertv.extensions.views.MaskEditText;
import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

/**
 * Fragment responsible for edit user
 */
public class EditAccountFragment extends BaseFragment implements EditAccountView {

    /**
     * Set by Injector.inject in onCreate. BuyLicenceCallback also calls it.
     */
    public EditAccountPresenter presenter;

    TextInputLayout licenceKeyLayout;

    private TextInputLayout portalUrlLayout;
    private TextInputLayout loginLayout;
    private TextInputLayout passwordLayout;
    private View progressBar;
    /**
     * Null when the hash matches no stored account. In that case saveAccount is never reached from
     * the menu.
     */
    private User account;

    private SparseArray<TextInputLayout> layoutsByField = new SparseArray<>();

    /**
     * Starts true. MenuRefreshCallback sets it from the licence field's validity, and
     * onCreateOptionsMenu reads it on every rebuild.
     */
    boolean menuEnabled = true;

    /**
     * Injection comes before super.onCreate and attachView, because presenter is null until
     * injected.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        Injector.inject(this);
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // enable the options menu
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_edit_account, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before this view is created, because they are read here without a
        // null check.
        int userHashCode = getArguments().getInt("userHash", 0);
        account = AccountRepository.getInstance().findByHash(userHashCode);
        portalUrlLayout = view.findViewById(R.id.portal_url_input_layout);
        loginLayout = view.findViewById(R.id.login_auth_input_layout);
        passwordLayout = view.findViewById(R.id.password_auth_input_layout);
        licenceKeyLayout = view.findViewById(R.id.licence_key_auth_input_layout);
        progressBar = view.findViewById(R.id.auth_progress_bar);
        FragmentNavigator.setupPasswordField(passwordLayout);
        licenceKeyLayout.getEditText().setOnEditorActionListener(new LicenceKeyEditorActionListener(this));

        // Maps the presenter's field codes to layouts: 0 portal URL, 1 login, 2 password, 3
        // licence key, and 4 and 5 also portal URL. For example, setFieldErrorResource(id, 2)
        // marks the password field, and code 4 from showOldVersionError lands on the portal URL.
        layoutsByField.put(0, portalUrlLayout);
        layoutsByField.put(1, loginLayout);
        layoutsByField.put(2, passwordLayout);
        layoutsByField.put(3, licenceKeyLayout);
        layoutsByField.put(4, portalUrlLayout);
        layoutsByField.put(5, portalUrlLayout);

        setupValidation(portalUrlLayout);
        setupValidation(loginLayout);
        setupValidation(licenceKeyLayout);
        setupValidation(passwordLayout);

        EditText accountLoginAuthEditText = view.findViewById(R.id.login_auth_edit_text);
        EditText accountPasswordAuthEditText = view.findViewById(R.id.password_auth_edit_text);
        EditText accountPortalUrlEditText = view.findViewById(R.id.portal_url_edit_text);
        EditText accountLicenceKeyEditText = view.findViewById(R.id.licence_key_edit_text);
        ViewObservables.textChanges(accountPortalUrlEditText);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The toolbar becomes the platform action bar, and its title and up arrow are set only
        // when getActionBar() returns one.
        getActivity().setActionBar(toolbar);
        ActionBar ab = getActivity().getActionBar();
        if (ab != null) {
            ab.setTitle(R.string.new_accounts_portal_edit);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.show();
        }

        // Without a matching account, all four fields keep their layout defaults.
        if (account != null) {
            accountLoginAuthEditText.setText(account.getLogin());
            accountPasswordAuthEditText.setText(account.getPassword());
            accountPortalUrlEditText.setText(account.getServer());
            accountLicenceKeyEditText.setText(account.getLicenceKey());
        }

        ViewObservables.clicks(view.findViewById(R.id.buy_licence_text_view)).subscribe(new BuyLicenceCallback(this));
        view.setOnClickListener(new ClearFocusClickListener(this));
    }

    /**
     * Layouts with no EditText are skipped. The licence field's validity changes drive the menu
     * state; for every other field, each text change clears the errors on both the field and its
     * layout.
     */
    private void setupValidation(final TextInputLayout layout) {
        EditText editText = layout.getEditText();
        if (editText != null) {
            switch (editText.getId()) {
                case R.id.licence_key_edit_text:
                    ViewObservables.validityChanges(editText).subscribe(new MenuRefreshCallback(this));
                    break;
                default:
                    ViewObservables.textChanges(editText).subscribe(new ErrorClearCallback(editText, layout));
                    break;
            }
        }
    }

    /**
     * Clears both error displays: the EditText's own error is set to null and the layout's error
     * text is set to an empty string.
     */
    static final void clearErrors(final EditText editText, final TextInputLayout layout) {
        editText.setError(null);
        layout.setError("");
    }

    @Override
    public final void setFieldErrorResource(final int stringResourceId, final int fieldCode) {
        setFieldError(fieldCode, getString(stringResourceId));
    }

    /**
     * Codes not in the map fall back to the portal URL layout; for example, code 7 marks the
     * portal URL. The message is set on the layout, and on its EditText when there is one.
     */
    private void setFieldError(final int fieldCode, final String string) {
        TextInputLayout t = layoutsByField.get(fieldCode);
        if (t == null) {
            t = portalUrlLayout;
        }
        EditText ed = t.getEditText();
        t.setError(string);
        if (ed != null) {
            ed.setError(string);
        }
    }

    @Override
    public final void setFieldErrorText(final CharSequence errorText, final int fieldCode) {
        setFieldError(fieldCode, errorText.toString());
    }

    @Override
    public final void clearAllErrors() {
        // Walks the entries by index, covering all six codes 0 to 5. The portal URL layout, stored
        // under three codes, is therefore cleared three times.
        for (int fieldCode = 0; fieldCode < layoutsByField.size(); ++fieldCode) {
            layoutsByField.valueAt(fieldCode).setError("");
            layoutsByField.valueAt(fieldCode).getEditText().setError(null);
        }
    }

    @Override
    public final void onSelected(final int dialogId) {
        
    }

    @Override
    public final void onRetry() {
        // Both retry callbacks only pop the top entry of the activity's fragment back stack.
        getActivity().getFragmentManager().popBackStack();
    }

    @Override
    public final void onRetryAuth() {
        getActivity().getFragmentManager().popBackStack();
    }

    @Override
    public final void showProgress(final DialogInterface.OnCancelListener canceller) {
        // showProgress and showLoading both just show the inline bar, and hideProgress and
        // hideLoading both hide it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showOldVersionError() {
        // Code 4 maps to the portal URL layout, so the old-version message appears under the URL
        // field.
        setFieldError(4, getString(R.string.fragment_launcher_dialog_old_version));
    }

    @Override
    public final void onSaved() {
    }

    @Override
    public final void setLicenceError(final CharSequence message) {
        setFieldError(3, message.toString());
    }

    @Override
    public final void setLicenceErrorResource(final int errorStringResource) {
        setFieldError(3, getString(errorStringResource));
    }

    @Override
    public final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        // Icon alpha out of 255: fully opaque when enabled, 60 (about a quarter) when disabled.
        final int colorEnable = 255;
        final int colorDisable = 60;
        menuInflater.inflate(R.menu.menu_edit_user, menu);
        MenuItem menuCheckMark = menu.findItem(R.id.check_edit_user_item);
        if (menuEnabled) {
            menuCheckMark.setEnabled(true);
            menuCheckMark.getIcon().setAlpha(colorEnable);
        } else {
            menuCheckMark.setEnabled(false);
            menuCheckMark.getIcon().setAlpha(colorDisable);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        // Only the check mark item saves, and only when an account was found. Every item,
        // including the check mark, is still passed to super.
        if (itemId == R.id.check_edit_user_item) {
            if (account != null) {
                saveAccount();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    final void saveAccount() {
        String login = loginLayout.getEditText().getText().toString().trim();
        String password = passwordLayout.getEditText().getText().toString().trim();
        // The key is read only when the field is a MaskEditText, from its getRawText(), then
        // trimmed and upper-cased; for example, " ab12 " becomes "AB12". Any other field type
        // gives an empty key.
        String licenceKey = (licenceKeyLayout.getEditText() instanceof MaskEditText)
                ? ((MaskEditText) licenceKeyLayout.getEditText())
                    .getRawText().trim().toUpperCase() : "";
        String portalUrl = portalUrlLayout.getEditText().getText().toString().trim();
        presenter.save(account, login, password, licenceKey, portalUrl, "", "", 1, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // On teardown the keyboard is hidden for the focused view, the same way
        // ClearFocusClickListener does on a click.
        if (getActivity().getCurrentFocus() != null) {
            FragmentNavigator.hideKeyboard(getActivity().getCurrentFocus());
        }
    }
}
