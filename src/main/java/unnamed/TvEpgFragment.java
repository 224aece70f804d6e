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
    public EpgListAdapter epgAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        HostActivity host = (HostActivity) getContext();
        User user = HostActivity.getCurrentUser();
        if (user == null) {
            return null;
        }

        View fragmentView = inflater.inflate(R.layout.fragment_tv_epg, container, false);

        ExtendedListView programsList = (ExtendedListView) fragmentView.findViewById(R.id.epgList);
        TextView emptyText = (TextView) fragmentView.findViewById(R.id.emptyTextView);
        ProgressBar progressBar = (ProgressBar) fragmentView.findViewById(R.id.progressBar);
        // Both calls together remove the row dividers, so entries sit flush.
        programsList.setDivider(null);
        programsList.setDividerHeight(0);
        programsList.setEmptyTextView(emptyText);
        programsList.setProgressBar(progressBar);
        epgAdapter = new EpgListAdapter(host, programsList, user);

        return fragmentView;
    }

    @Override
    public final void onDestroyView() {
        // Cleanup runs before super.onDestroyView(). adapter.subscription is used without a null
        // check, so the adapter must always set it.
        if (epgAdapter != null) {
            EpgListAdapter adapter = epgAdapter;
            adapter.subscription.unsubscribe();
            if (adapter.dialog != null) {
                adapter.dialog.dismiss();
            }
            if (adapter.request != null) {
                // An exception from cancel is swallowed so the dismiss above and
                // super.onDestroyView() still complete.
                try {
                    adapter.request.cancel();
                } catch (Exception e) {
                }
            }
        }
        super.onDestroyView();
    }
}
