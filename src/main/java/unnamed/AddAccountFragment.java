/*
 * Collects a login and password for an account, checks them against the server taken from the
 * portal_url setting, and reports problems in an animated error line. onCreateView reads a mode
 * and an account hash from the arguments, then settles the mode, the prefilled fields and the
 * button label. onClick validates the input, builds an inactive User and, depending on the mode,
 * checks the server and stores the account, submits an AddAccountTask to a single background
 * thread, or checks the server and then authorizes. Results return on the main thread through
 * small callback classes that hold this fragment and use its package-visible members. Rx
 * subscriptions are released in onDestroyView, and the executor is shut down in onDestroy.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.infomir.stalkertv.extensions.views.ExtendedEditText;
import com.infomir.stalkertv.extensions.views.ImageCheckBox;
import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public final class AddAccountFragment extends BaseFragment implements View.OnClickListener, ImageCheckBox.OnCheckedChangeListener {
    /**
     * The stored account found by hash in onCreateView. It stays null when no non-zero hash is
     * passed or when nothing matches. onClick works on its own local User of the same name.
     */
    User user;
    /**
     * Set by LoginResultCallback for response code 1005 and dismissed in onDestroyView.
     */
    ErrorDialog errorDialog;
    /**
     * The latest request started by onClick. Each one is also added to subscriptions, which is
     * what releases it.
     */
    Subscription subscription;
    private ExtendedEditText loginField;
    private ExtendedEditText passwordField;
    private ExtendedEditText authLoginField;
    private ExtendedEditText authPasswordField;
    private View expandContainer;
    private TextInputLayout serverInputLayout;
    private TextView errorText;
    private CompositeSubscription subscriptions;
    /**
     * 0 adds, 1 edits a stored account, 2 adds and logs in, 3 checks the server and finishes the
     * activity. After onCreateView runs, only 1 (with a found user) and 2 remain; anything else,
     * including 1 without a user, becomes 0.
     */
    private int mode = 0;
    /**
     * A single thread, so AddAccountTasks from repeated mode 1 clicks run one at a time in the
     * order they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Any id above zero is resolved through the activity and shown. Zero or a negative id hides
     * the line, which is how onClick (0) and ShowEnterAction (-1) clear it.
     */
    final void showErrorResource(final int resource) {
        if (resource > 0) {
            showError(activity.getString(resource));
        } else {
            showError(null);
        }
    }

    /**
     * A null or empty message hides the error line, so a blank server message clears it instead of
     * showing an empty box.
     */
    final void showError(final String message) {
        boolean visible = !TextUtils.isEmpty(message);
        if (visible) {
            errorText.setText(message);
            ViewAnimations.show(errorText);
        } else {
            ViewAnimations.hide(errorText);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_account, container, false);
        Button loginButton = view.findViewById(R.id.loginButton);
        loginField = view.findViewById(R.id.loginField);
        passwordField = view.findViewById(R.id.passwordField);
        errorText = view.findViewById(R.id.errorText);
        loginButton.setOnClickListener(this);
        if (getArguments() != null) {
            // With no mode argument, the current value 0 is kept.
            mode = getArguments().getInt("mode", mode);
            // A hash of 0 means no account was passed, so no lookup is done and user stays null.
            int userHash = getArguments().getInt("userHash", 0);
            if (userHash != 0) {
                user = AccountRepository.getInstance().findByHash(userHash);
            }
        }
        // Example: mode 1 with a hash that matches nothing fails this test, is not 2, and ends as
        // mode 0 with the layout's default button label.
        if (mode == 1 && user != null) {
            loginButton.setText(R.string.fragment_add_account_save_button);
            loginField.setText(user.getLogin());
            passwordField.setText(user.getPassword());
        } else if (mode == 2) {
            loginButton.setText(R.string.fragment_login_login_button);
        } else {
            mode = 0;
        }
        // The server field is always hidden; the server comes from the portal_url setting in
        // onClick.
        view.findViewById(R.id.serverEditTextContainer).setVisibility(View.GONE);
        // A fresh container for each created view; onDestroyView() releases it.
        subscriptions = new CompositeSubscription();
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // subscriptions is only set in onCreateView, so it can still be null here.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A task already submitted still runs; the thread ends after it.
        executor.shutdown();
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                showErrorResource(0);
                // Both values are trimmed, so input of only spaces counts as empty and fails the
                // check below.
                String login = loginField.getText().toString().trim();
                String password = passwordField.getText().toString().trim();
                // The server is the portal_url setting, not read from any field.
                String server = AppSettings.getPortalUrl(activity);
                if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
                    showErrorResource(R.string.server_api_invalid_login_or_password);
                    break;
                }
                if (!RegexPatterns.URL.matcher(server).matches()) {
                    server = "http://" + server;
                    if (!RegexPatterns.URL.matcher(server).matches()) {
                        showErrorResource(R.string.fragment_login_invalid_server_address);
                        break;
                    }
                }
                // The new account starts inactive and carries the checked server. contains() tests
                // it against the stored accounts before any network work starts.
                User user = new User(null);
                user.setLogin(login);
                user.setPassword(password);
                user.setActive(false);
                user.setServer(server);
                boolean userExists = AccountRepository.getInstance().contains(user);
                switch (mode) {
                    // Mode 0 checks the server behind a progress indicator. True stores the
                    // account and goes back, false shows the not-acceptable message, and an
                    // exception shows the unknown-error message. hideProgress runs after either
                    // ending.
                    case 0:
                        if (userExists) {
                            showErrorResource(R.string.fragment_login_user_already_exists);
                            break;
                        }
                        subscription = user.checkServer()
                                .doOnSubscribe(new ShowProgressAction(this))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doAfterTerminate(FragmentNavigator::hideProgress)
                                .subscribe(
                                        new BackOnSuccessCallback(this, user),
                                        new SaveErrorCallback(this)
                                );
                        subscriptions.add(subscription);
                    break;
                    case 1:
                        // Mode 1 closes the screen without saving when contains() reports the
                        // entered account. Otherwise progress is shown here on the main thread and
                        // the save runs on the executor thread, with empty strings for the
                        // remaining AddAccountTask arguments.
                        if (userExists) {
                            activity.onBackPressed();
                            break;
                        }
                        FragmentNavigator.showProgress(activity);
                        executor.submit(new AddAccountTask(this, login, password, "", server, "", ""));
                        break;
                    case 2:
                        if (userExists) {
                            showErrorResource(R.string.fragment_login_user_already_exists);
                            break;
                        }
                        // Kept in subscriptions so onDestroyView() can release it if the view goes
                        // away during login.
                        subscription = user.checkServer()
                                .flatMap(new Func1<Boolean, Observable<ApiResponse>>() {
                                       @Override
                                       public final Observable<ApiResponse> call(final Boolean input) {
                                           if (input) {
                                               return user.authorize(null, true);
                                           } else {
                                               return Observable.just(new ApiResponse(HttpURLConnection.HTTP_NOT_ACCEPTABLE));
                                           }
                                       }
                                   })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(new ShowEnterAction(this))
                                .doAfterTerminate(FragmentNavigator::hideProgress)
                                .subscribe(
                                        new LoginResultCallback(this, user),
                                        new LoginErrorCallback(this)
                        );
                        subscriptions.add(subscription);
                    break;
                    case 3:
                        if (userExists) {
                            showErrorResource(R.string.fragment_login_user_already_exists);
                            break;
                        }
                        subscription = user.checkServer()
                            .doOnSubscribe(new ShowProgressAction(this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doAfterTerminate(FragmentNavigator::hideProgress)
                            .subscribe(
                                    new AuthFinishCallback(this),
                                    new UnknownErrorCallback(this)
                            );
                        subscriptions.add(subscription);
                    break;
                }
            break;
        }
    }

    @Override
    public final void onCheckedChanged(final ImageCheckBox checkBox, final boolean checked) {
        switch (checkBox.getId()) {
            case R.id.expandButton:
                // Checking the expand button shows the extra container, switches the hint to the
                // auth-server text and clears the extra login and password. Unchecking hides the
                // container and restores the plain server hint.
                if (checked) {
                    ViewAnimations.show(expandContainer);
                    serverInputLayout.setHint(getString(R.string.fragment_login_auth_server_field_hint));
                    authLoginField.setText("");
                    authPasswordField.setText("");
                } else {
                    ViewAnimations.hide(expandContainer);
                    serverInputLayout.setHint(getString(R.string.fragment_login_server_field_hint));
                }
                break;
        }
    }
}
