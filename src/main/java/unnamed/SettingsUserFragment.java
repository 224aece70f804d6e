/*
 * Shows the account settings screen with four buttons: change the parent password, send feedback,
 * reset settings and sign out. Each button dismisses any open dialog and replaces it with a new
 * ErrorDialog that has its own title, content and confirm callback. Background work started from
 * the dialogs is added to the subscriptions composite. onDestroyView() unsubscribes that composite
 * and dismisses the current dialog. ParentPasswordDialogListener and the listeners it creates read
 * host, user and subscriptions directly.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class SettingsUserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read directly by ParentPasswordDialogListener and the password listeners for their toasts
     * and progress.
     */
    HostActivity host;
    User user;
    /**
     * A new composite is created on every onCreateView(), because an unsubscribed
     * CompositeSubscription also unsubscribes anything added to it later.
     */
    CompositeSubscription subscriptions;
    /**
     * Holds the dialog currently or most recently shown; it is replaced on each button click and
     * dismissed in onDestroyView().
     */
    private ErrorDialog dialog;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // host, user and subscriptions are set before the null-user return, so onDestroyView()
        // always finds subscriptions non-null after this method has run.
        host = (HostActivity) getContext();
        user = HostActivity.getCurrentUser();
        subscriptions = new CompositeSubscription();
        // Without a current user no view is created, so this fragment has no buttons or dialogs.
        if (user == null) {
            return null;
        }
        View contentView = inflater.inflate(R.layout.fragment_settings_user, container, false);

        View parentPasswordButton = contentView.findViewById(R.id.parentPasswordButton);
        View feedbackButton = contentView.findViewById(R.id.feedbackButton);
        View resetButton = contentView.findViewById(R.id.resetButton);
        View exitButton = contentView.findViewById(R.id.exitButton);

        parentPasswordButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        return contentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Guarded because onDestroyView() can run without this view method ever having set
        // subscriptions.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        // The open dialog is dismissed so that it does not outlive the view.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onClick(View v) {
        // Appended after the app name to form the text sent with feedback; for example, the app
        // name followed by " 2.3.68".
        final String packageInfo = "2.3.68";
        switch (v.getId()) {
            case R.id.parentPasswordButton:
                // The previous dialog is dismissed before the field is overwritten, so it is not
                // left on screen without a reference.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new ErrorDialog(host);
                dialog.focusButtonId = R.id.oldParentPasswordField;
                dialog.setTitle(R.string.activity_settings_change_parent_password_dialog_title);
                // Validation, the network check and the save chain all start in
                // ParentPasswordDialogListener; the dialog is closed only after a successful save.
                dialog.setOnConfirm(new ParentPasswordDialogListener(this));
                dialog.setOnCancel(ErrorDialog::dismiss);
                // This layout must contain oldParentPasswordField and newParentPasswordField,
                // which ParentPasswordDialogListener looks up by id.
                dialog.setContentLayout(R.layout.dialog_parent_password_change);
                dialog.show();
                return;

            case R.id.feedbackButton:
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new ErrorDialog(host);
                dialog.focusButtonId = R.id.emailField;
                dialog.setTitle(R.string.activity_settings_feedback_dialog_title);
                dialog.setOnConfirm(new ErrorDialog.Callback() {
                    @Override
                    public final void onAction(ErrorDialog dialog) {
                        EditText emailField = dialog.findViewById(R.id.emailField);
                        EditText feedbackField = dialog.findViewById(R.id.feedbackField);

                        String email = emailField.getText().toString().trim();
                        String feedback = feedbackField.getText().toString().trim();

                        // The email is optional: an empty email passes, but a non-empty one must
                        // match Patterns.EMAIL_ADDRESS. Feedback text is required. The checks run
                        // in this order, so a bad email with empty feedback shows only the email
                        // error.
                        if (!TextUtils.isEmpty(email)
                                && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

                            Toasts.show(host, R.string.activity_settings_email_incorrect);

                        } else if (TextUtils.isEmpty(feedback)) {

                            Toasts.show(host, R.string.activity_settings_feedback_empty);

                        } else if (!FragmentNavigator.isOnline(host)) {

                            Toasts.show(host, R.string.server_api_no_internet);

                        } else {

                            // Emits one Boolean from FeedbackSender.send(). A false result and an
                            // error both end in the same not-sent toast.
                            Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                                @Override
                                public final void call(Subscriber<? super Boolean> emitter) {
                                    String feedbackText = host.getString(R.string.app_name) + ' ' + packageInfo;
                                    boolean result = FeedbackSender.getInstance(host).send(feedbackText, email, feedback);
                                    // The result is emitted only while the emitter is still
                                    // subscribed.
                                    if (!emitter.isUnsubscribed()) {
                                        emitter.onNext(result);
                                        emitter.onCompleted();
                                        emitter.unsubscribe();
                                    }
                                }
                            })
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public final void call(Boolean success) {
                                            if (success) {
                                                Toasts.show(host, R.string.activity_settings_feedback_sent);
                                            } else {
                                                Toasts.show(host, R.string.activity_settings_feedback_not_sent);
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public final void call(Throwable error) {
                                            Toasts.show(host,
                                                    R.string.activity_settings_feedback_not_sent);
                                        }
                                    });
                            // Tracked with the screen's other subscriptions so onDestroyView()
                            // handles it with them.
                            subscriptions.add(subscription);

                            // Here dialog is the callback's parameter, which shadows the fragment
                            // field. The dialog closes as soon as sending starts, before any
                            // result arrives.
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setOnCancel(ErrorDialog::dismiss);
                dialog.setContentLayout(R.layout.dialog_feedback);
                dialog.show();
                return;

            case R.id.resetButton:
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new ErrorDialog(host);
                dialog.focusButtonId = R.id.negativeButton;
                dialog.setTitle(R.string.activity_settings_reset_dialog_title);
                dialog.setMessage(R.string.activity_settings_reset_dialog_message);
                // Confirming calls reset(), which clears the account's settings and then signs
                // out.
                dialog.setOnConfirm(this::reset);
                dialog.setOnCancel(ErrorDialog::dismiss);
                dialog.show();
                return;

            case R.id.exitButton:
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new ErrorDialog(host);
                dialog.focusButtonId = R.id.negativeButton;
                dialog.setTitle(R.string.activity_settings_exit_dialog_title);
                dialog.setMessage(R.string.activity_settings_exit_dialog_message);
                // Signs out without touching settings; reset() differs only by calling
                // resetSettings() first.
                dialog.setOnConfirm(new ErrorDialog.Callback() {
                    @Override
                    public final void onAction(ErrorDialog errorDialog) {
                        AccountRepository accountRepository = AccountRepository.getInstance();
                        accountRepository.signOut(false);
                        errorDialog.dismiss();
                    }
                });
                dialog.setOnCancel(ErrorDialog::dismiss);
                dialog.show();
                return;

            default:
                // no op
                return;
        }
    }

    /**
     * Resets the current account's settings, then signs out with the same flag as the exit button,
     * then closes the dialog that called it. Reached through the reset dialog's confirm callback.
     */
    final void reset(ErrorDialog dialog) {
        AccountRepository accountRepository = AccountRepository.getInstance();
        accountRepository.account.resetSettings();
        accountRepository.signOut(false);
        dialog.dismiss();
    }
}
