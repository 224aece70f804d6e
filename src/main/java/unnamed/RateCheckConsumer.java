package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.DateUtils;

import com.infomir.stalkertv.optix.R;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Decides from session time, show flag and first open time whether to show the rate dialog; the
 * list order is fixed in LauncherFragment.onStart().
 */
final class RateCheckConsumer implements Action1<ArrayList<Object>> {

    private final LauncherFragment fragment;
    private final Context context;

    RateCheckConsumer(final LauncherFragment fragment, final Context container) {
        this.fragment = fragment;
        this.context = container;
    }

    @Override
    public final void call(final ArrayList<Object> data) {
        final int totalSessionTime = (Integer) data.get(0);
        final boolean isShowRateDialog = (Boolean) data.get(1);
        long firstOpenTime = (Long) data.get(2);

        // -1 means nothing is stored yet; storing now starts the one-day wait from this run.
        if (firstOpenTime == -1L) {
            firstOpenTime = new Clock().millis;
            AppSettings.setFirstOpenMillis(context, firstOpenTime);
        }

        // Ask only after an hour in the app and more than a day since the first start
        if (isShowRateDialog && totalSessionTime >= 3600 && new Clock().millis - firstOpenTime > DateUtils.DAY_IN_MILLIS) {
            // Only one rate dialog at a time: any dialog still open is closed before it is
            // replaced.
            if (fragment.dialog != null && fragment.dialog.isShowing()) {
                fragment.dialog.dismiss();
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(fragment.getString(R.string.fragment_launcher_rate_us_title));
            builder.setMessage(fragment.getString(R.string.fragment_launcher_rate_us_text));
            // Cancel turns the prompt off for good, "later" restarts both thresholds, and OK goes
            // to MarketRedirectClickListener.
            builder.setNegativeButton(R.string.cancel,
                    (dialogInterface, which) -> LauncherFragment.onRateDialogCancel(context, dialogInterface));
            builder.setNeutralButton(fragment.getString(R.string.fragment_launcher_rate_us_later),
                    (dialogInterface, which) -> LauncherFragment.onRateDialogLater(context, dialogInterface));
            builder.setPositiveButton(fragment.getString(R.string.ok), new MarketRedirectClickListener(fragment, context));
            fragment.dialog = builder.create();

            // The dialog is always built, but it is shown only when isVisible() returns true.
            if (fragment.isVisible()) {
                fragment.dialog.show();
            }
        }
    }

}
