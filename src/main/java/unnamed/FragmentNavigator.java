/*
 * Static helpers used across the app's screens: fragment replacement and back stack clearing, a
 * single shared progress dialog, confirm and parent-password dialogs, the keyboard, immersive mode
 * and connectivity. Static state holds the host activity and the visible progress dialog.
 * HostActivity sets the activity on create and resume. Each new progress dialog first dismisses
 * the one before.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Screen changes, the progress dialog, dialogs and the keyboard, for the activity that hosts the
 * app's screens.
 */
public final class FragmentNavigator {

    /**
     * The parent-password check's outcome.
     */
    public interface ParentPasswordCallback {
        void onConfirmed();

        void onCancelled();
    }

    /** The activity last created or resumed. */
    static HostActivity activity;

    /**
     * At most one progress dialog is tracked; hideProgress closes it.
     */
    private static ProgressDialog progress;

    private FragmentNavigator() {
    }

    public static void replace(final FragmentManager manager, final int containerId, final Fragment fragment) {
        replace(manager, containerId, fragment, false);
    }

    /**
     * Puts the fragment in the container; with addToBackStack, back brings the old one again.
     */
    public static void replace(final FragmentManager manager, final int containerId, final Fragment fragment,
            final boolean addToBackStack)
    {
        final FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Results of portal calls may arrive after the state was saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Empties the back stack of the host activity.
     */
    public static void clearHistory() {
        if (activity != null) {
            // Null with POP_BACK_STACK_INCLUSIVE pops every entry, leaving the stack empty.
            activity.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * A progress dialog that the user cannot cancel.
     */
    public static void showProgress(final Context context) {
        show(new ProgressDialog(context), false);
    }

    /**
     * A progress dialog with a message; cancelling it calls the listener.
     */
    public static void showProgressWithMessage(final Context context, final int messageId,
            final DialogInterface.OnCancelListener onCancel)
    {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getText(messageId));
        dialog.setOnCancelListener(onCancel);
        show(dialog, true);
    }

    private static void show(final ProgressDialog dialog, final boolean cancelable) {
        // Dismissing the current dialog first means a second call never leaves an untracked dialog
        // on screen.
        hideProgress();
        dialog.setCancelable(cancelable);
        // Even a cancellable dialog closes only through back, not by a touch outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        progress = dialog;
    }

    /**
     * Hides the progress dialog.
     */
    public static void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            // Cleared so a second hideProgress does not dismiss the same dialog again.
            progress = null;
        }
    }

    /**
     * Asks to confirm; the action runs on confirm and the dialog closes either way.
     */
    public static ErrorDialog showDialog(final Context context, final Runnable onConfirm) {
        final ErrorDialog dialog = new ErrorDialog(context);
        // The cancel button gets the focus, so a quick press on a remote or keyboard does not
        // confirm by accident.
        dialog.focusButtonId = R.id.negativeButton;
        dialog.setTitle(R.string.confirm_dialog_title);
        dialog.setOnConfirm(confirmed -> {
            // The action runs before the dialog closes, so the dialog is still open if the action
            // throws.
            onConfirm.run();
            confirmed.dismiss();
        });
        dialog.setOnCancel(ErrorDialog::dismiss);
        dialog.show();
        return dialog;
    }

    /**
     * Asks for the parent password and checks it against the one stored on the portal: right
     * confirms, wrong shows a toast and asks again, cancel cancels.
     */
    public static void checkParentPassword(final Context context, final User user, final CompositeSubscription subscriptions,
            final ParentPasswordCallback callback)
    {
        final ErrorDialog dialog = new ErrorDialog(context);
        dialog.focusButtonId = R.id.parentPasswordField;
        dialog.setTitle(R.string.parent_password_dialog_title);
        dialog.setContentLayout(R.layout.dialog_parent_password);
        dialog.setOnConfirm(shown -> {
            final String entered = ((EditText) shown.findViewById(R.id.parentPasswordField)).getText().toString().trim();
            subscriptions.add(user.loadParentPassword().observeOn(AndroidSchedulers.mainThread()).subscribe(stored -> {
                // A blank entry never passes, even when the stored password is also empty. Spaces
                // around the entry are trimmed first.
                if (!entered.isEmpty() && equal(entered, stored)) {
                    // Dismiss does not fire the cancel listener, so only onConfirmed runs on
                    // success.
                    shown.dismiss();
                    callback.onConfirmed();
                } else {
                    // A wrong password leaves the dialog open so the user can try again.
                    Toasts.show(context, R.string.activity_settings_parent_password_do_not_match);
                }
            }, error -> Toasts.show(context, R.string.activity_settings_can_not_get_parent_password)));
        });
        // cancel, unlike dismiss, fires the cancel listener below, which reports onCancelled. Back
        // cancels the same way.
        dialog.setOnCancel(shown -> shown.cancel());
        dialog.setOnCancelListener(cancelled -> callback.onCancelled());
        dialog.show();
    }

    public static void hideKeyboard(final View view) {
        final InputMethodManager manager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token names the window whose keyboard is hidden.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Full screen without the system bars, until the user swipes them in.
     */
    public static void hideSystemUi(final Activity activity) {
        // IMMERSIVE_STICKY makes swiped-in bars show only for a short time before they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static Drawable getDrawable(final Context context, final int resId) {
        return context.getDrawable(resId);
    }

    public static boolean equal(final Object a, final Object b) {
        // Null-safe: two nulls are equal, and a null and a non-null are not.
        return Objects.equals(a, b);
    }

    public static boolean isOnline(final Context context) {
        final NetworkInfo network =
                ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline.
        return network != null && network.isConnected();
    }

    /**
     * Hides what is typed in the field.
     */
    public static void setupPasswordField(final TextInputLayout layout) {
        // The class and variation flags are combined, because the variation alone does not make a
        // text field hide its input.
        layout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
