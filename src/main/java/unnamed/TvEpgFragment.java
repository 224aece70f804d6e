/*
 * Hosts the program guide list for the current user. onCreateView() sets up an ExtendedListView
 * with no dividers plus empty-text and progress views, and hands it to an EpgListAdapter.
 * onDestroyView() stops the adapter's subscription, closes its dialog and cancels its pending
 * request before the base class tears the view down.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.infomir.stalkertv.extensions.views.ExtendedListView;
import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

public class TvEpgFragment extends Fragment {

    private static final String TAG = TvEpgFragment.class.getSimpleName();
    /**
     * Null until onCreateView() runs with a current user, and not cleared afterwards.
     */
    public EpgListAdapter epgAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        HostActivity host = (HostActivity) getContext();
        User user = HostActivity.getCurrentUser();
        // With no user there is no view and no adapter, so onDestroyView() skips all cleanup.
        if (user == null) {
            return null;
        }

        View fragmentView = inflater.inflate(R.layout.fragment_tv_epg, container, false);

        ExtendedListView programsList = fragmentView.findViewById(R.id.epgList);
        TextView emptyText = fragmentView.findViewById(R.id.emptyTextView);
        ProgressBar progressBar = fragmentView.findViewById(R.id.progressBar);
        // A null divider with zero height removes the lines between program rows.
        programsList.setDivider(null);
        programsList.setDividerHeight(0);
        programsList.setEmptyTextView(emptyText);
        programsList.setProgressBar(progressBar);
        epgAdapter = new EpgListAdapter(host, programsList, user);

        return fragmentView;
    }

    @Override
    public final void onDestroyView() {
        // Cleanup runs before super.onDestroyView(). epgAdapter.subscription is used without a null
        // check, so the adapter must always set it.
        if (epgAdapter != null) {
            epgAdapter.subscription.unsubscribe();
            // The dialog and the request are handled only when the adapter holds one.
            if (epgAdapter.dialog != null) {
                epgAdapter.dialog.dismiss();
            }
            if (epgAdapter.request != null) {
                // An exception from cancel is swallowed so the dismiss above and
                // super.onDestroyView() still complete.
                try {
                    epgAdapter.request.cancel();
                } catch (Exception e) {
                }
            }
        }
        super.onDestroyView();
    }
}
