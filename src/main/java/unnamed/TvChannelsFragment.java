/*
 * Hosts the TV channel list. onCreateView() inflates the list with its empty-text and progress
 * views and builds a ChannelsListAdapter around them for the current user. onDestroyView() tears
 * down the adapter's subscriptions, timer and dialog. scrollToSelectedChannel() uses the adapter's
 * list view and selected position to check the current channel and scroll to it.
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

public final class TvChannelsFragment extends Fragment {

    /**
     * Null until onCreateView() runs with a current user, and both other methods check for that.
     * It is not cleared after onDestroyView().
     */
    public ChannelsListAdapter channelsAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        HostActivity host = (HostActivity) getContext();
        User user = HostActivity.getCurrentUser();
        // With no user, neither the view nor the adapter is created.
        if (user == null) {
            return null;
        }

        View fragmentView = inflater.inflate(R.layout.fragment_tv_channels, container, false);

        ExtendedListView channelsList = fragmentView.findViewById(R.id.channelsList);
        TextView emptyTextView = fragmentView.findViewById(R.id.emptyTextView);
        ProgressBar progressBar = fragmentView.findViewById(R.id.progressBar);
        channelsAdapter = new ChannelsListAdapter(host, channelsList, user);
        channelsList.setEmptyTextView(emptyTextView);
        channelsList.setProgressBar(progressBar);

        return fragmentView;
    }

    @Override
    public final void onDestroyView() {
        // All adapter cleanup runs before super.onDestroyView(). Each part is null-checked because
        // the adapter may not have started it.
        if (channelsAdapter != null) {
            if (channelsAdapter.loadSubscription != null) {
                channelsAdapter.loadSubscription.unsubscribe();
            }
            if (channelsAdapter.updateSubscription != null) {
                channelsAdapter.updateSubscription.unsubscribe();
            }
            if (channelsAdapter.timer != null) {
                channelsAdapter.timer.cancel();
            }
            if (channelsAdapter.dialog != null) {
                channelsAdapter.dialog.dismiss();
            }
        }
        super.onDestroyView();
    }

    public final void scrollToSelectedChannel() {
        if (channelsAdapter != null) {
            // A negative selectedPosition leaves the list untouched; a position of 5, for example,
            // checks row 5 and moves the selection there.
            if (channelsAdapter.selectedPosition >= 0) {
                ExtendedListView listView = channelsAdapter.listView;
                listView.setItemChecked(channelsAdapter.selectedPosition, true);
                listView.setSelection(channelsAdapter.selectedPosition);
            }
        }
    }
}
