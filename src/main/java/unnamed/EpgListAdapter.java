/*
 * Shows a channel's programme list, loaded in the background from the portal and shown on the main
 * thread. Each load first cancels the one before through a CancellationSignal tied to that load's
 * subscription. This way a slow earlier response cannot overwrite a newer channel's programmes.
 */
package unnamed;

import android.os.CancellationSignal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.infomir.stalkertv.extensions.views.ExtendedListView;
import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import org.json.JSONObject;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * The programmes (time and title) of the selected channel, from the portal. A new load cancels
 * the request still running.
 */
public final class EpgListAdapter extends ArrayAdapter<JSONObject> {

    private final ExtendedListView listView;
    private final User user;

    /**
     * Starts empty, so the first load has a subscription object before any request has run.
     */
    Subscription subscription = Subscriptions.empty();
    ErrorDialog dialog;
    CancellationSignal request;

    EpgListAdapter(final HostActivity host, final ExtendedListView listView, final User user) {
        super(host, android.R.layout.simple_list_item_1, new ArrayList<>());
        this.listView = listView;
        this.user = user;
        listView.setAdapter(this);
    }

    /**
     * ChannelsListAdapter calls this on the main thread once a minute and on each channel click.
     */
    final void load(final String channelId) {
        if (this.request != null) {
            // Cancelling the last signal runs its listener, which unsubscribes the earlier request
            // so its result is dropped.
            this.request.cancel();
        }
        this.listView.setLoading(true);
        this.subscription = this.user.request(() -> this.user.call("epg", "channel", channelId).getJSONArray("data"))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    clear();
                    for (int i = 0; i < list.length(); i++) {
                        // The whole list is replaced. A non-object entry is added as null.
                        add(list.optJSONObject(i));
                    }
                    this.listView.setLoading(false);
                }, error -> {
                    // On failure the old channel's programmes are cleared rather than left showing
                    // under the new channel.
                    clear();
                    this.listView.setLoading(false);
                    Toasts.show(getContext(), R.string.unknown_error);
                });
        this.request = new CancellationSignal();
        // The signal is made after subscribe so that its listener holds this load's subscription,
        // which the next load cancels.
        this.request.setOnCancelListener(this.subscription::unsubscribe);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final TextView view = (TextView) super.getView(position, convertView, parent);
        final JSONObject programme = getItem(position);
        // Two spaces separate the time and the title; missing keys show as empty strings.
        view.setText(programme.optString("time") + "  " + programme.optString("title"));
        return view;
    }
}
