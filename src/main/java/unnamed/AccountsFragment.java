/*
 * Shows the saved accounts and lets the user add, edit, delete or log into one. onCreateView
 * subscribes to the repository's account stream on the main thread. AccountsListConsumer then
 * rebuilds the rows and makes this fragment their click listener, so onClick dispatches every tap
 * by view id. The list subscription and each login share one CompositeSubscription, which
 * onDestroyView ends. The dialog field is also written by LoginResultConsumer, so only the newest
 * dialog is tracked. onCreateView must run before setUserVisibleHint(true), because that method
 * uses the views it finds.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public final class AccountsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by AccountsListConsumer, which tags each row with its User; onClick reads that tag
     * back.
     */
    ViewGroup accountList;
    /**
     * Hidden by AccountsListConsumer once there are 10 or more accounts.
     */
    View addButton;
    /**
     * Holds either the delete confirmation or the old-server dialog from LoginResultConsumer,
     * whichever was opened last.
     */
    ErrorDialog dialog;
    private ViewGroup rootView;
    private TextView errorText;
    private CompositeSubscription subscriptions;
    /**
     * Also added to subscriptions, so clearing this field does not stop the login.
     */
    Subscription loadSubscription;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // Leaves fullscreen; LauncherFragment.onAttach sets the opposite flags, so moving between
        // the two screens toggles the window mode.
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState)
    {
        // A new container for each view, because onDestroyView() sets the old one to null.
        this.subscriptions = new CompositeSubscription();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = (ViewGroup) inflater.inflate(R.layout.fragment_accounts, container, false);

        this.errorText = this.rootView.findViewById(R.id.errorText);
        this.accountList = this.rootView.findViewById(R.id.accountLinearLayout);

        this.addButton = this.rootView.findViewById(R.id.addButton);
        this.addButton.setOnClickListener(this);

        // Each emitted list rebuilds the rows, and a stream error swaps them for the no-accounts
        // text.
        final Subscription accountsListDisposable = AccountRepository.getInstance().accounts
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountsListConsumer(this), new EmptyAccountsConsumer(this));

        // Held here so that onDestroyView() stops it together with any login.
        this.subscriptions.add(accountsListDisposable);

        return this.rootView;
    }

    /**
     * A null or empty message hides the text; LoginAccountAction passes null to clear an old error
     * when a login starts.
     */
    public final void showError(final String message) {
        if (TextUtils.isEmpty(message)) {
            ViewAnimations.hide(this.errorText);
        } else {
            this.errorText.setText(message);
            ViewAnimations.show(this.errorText);
        }
    }

    // Stops the account loading and the login and closes the dialog
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.subscriptions != null) {
            this.subscriptions.unsubscribe();
            this.subscriptions = null;
        }
        this.loadSubscription = null;
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    // Moves the focus into the account list unless it is already inside
    @Override
    public final void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        // rootView and accountList are used without a null check, so this expects the view to
        // exist already.
        if (visible && !this.rootView.hasFocus()) {
            // When the account list is empty the consumers still add the no-accounts text as a
            // child, so the add button gets focus only before the first list arrives.
            if (this.accountList.getChildCount() > 0) {
                this.accountList.getChildAt(0).requestFocus();
            } else {
                this.addButton.requestFocus();
            }
        }
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {

            case R.id.addButton:
                FragmentNavigator.replace(
                        this.activity.getFragmentManager(),
                        R.id.main_fragment, new AddAccountFragment(), true);
                break;
            case R.id.itemLayout:
                // The row's tag is the User set by AccountsListConsumer.
                final User user = (User) v.getTag();

                if (user != null) {
                    // doAfterTerminate hides the progress dialog after both success and error.
                    this.loadSubscription = user.login(null, true).observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new LoginAccountAction(this, user))
                            .doAfterTerminate(FragmentNavigator::hideProgress)
                            .subscribe(new LoginResultConsumer(this), new LoginErrorConsumer(this));

                    // LoginAccountAction shows the loading dialog and hideLoading closes it;
                    // keeping the login here lets onDestroyView() stop it.
                    this.subscriptions.add(this.loadSubscription);
                }

                break;
            case R.id.editButton:
                // The tag is found only when the button's direct parent is the tagged row.
                final User userToEdit = (User) ((ViewGroup) v.getParent()).getTag();

                if (userToEdit != null) {
                    final AddAccountFragment fragment = new AddAccountFragment();
                    final Bundle bundle = new Bundle();
                    // Unlike the add path, this passes mode 1 and the user's hashCode to
                    // AddAccountFragment.
                    bundle.putInt("mode", 1);
                    bundle.putInt("userHash", userToEdit.hashCode());
                    fragment.setArguments(bundle);
                    FragmentNavigator.replace(
                            this.activity.getFragmentManager(),
                            R.id.main_fragment, fragment, true);
                }
                break;
            case R.id.deleteButton:
                final User userToDelete = (User) ((ViewGroup) v.getParent()).getTag();
                if (userToDelete != null) {
                    // The older dialog is closed first, so the field always refers to the one on
                    // screen and onDestroyView can close it.
                    if (this.dialog != null) {
                        this.dialog.dismiss();
                    }
                    this.dialog = FragmentNavigator.showDialog(this.getContext(), userToDelete::delete);
                }
                break;
        }
    }

}
