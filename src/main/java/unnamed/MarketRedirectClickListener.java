/*
 * Positive button of the rate dialog. It closes the dialog and turns the rate prompt off. It then
 * opens the app's store page through a market: URI, falls back to the store's web page, and shows
 * a toast when neither can be opened.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.infomir.stalkertv.optix.R;

final class MarketRedirectClickListener implements DialogInterface.OnClickListener {

    private final LauncherFragment fragment;
    private final Context context;

    MarketRedirectClickListener(final LauncherFragment fragment, final Context container) {
        this.fragment = fragment;
        this.context = container;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {

        dialogInterface.dismiss();

        // Turned off before the redirect, so the prompt is not shown again even if no store opens.
        AppSettings.disableRateDialog(context);

        try {
            fragment.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.infomir.stalkertv.optix")));
        } catch (final ActivityNotFoundException anfe) {
            try {
                // Reached only when no activity handles the market: scheme.
                fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.infomir.stalkertv.optix")));
            } catch (final ActivityNotFoundException anfe2) {
                Toast.makeText(context,
                        fragment.getString(R.string.fragment_launcher_playmarket_unavailable),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
