/*
 * Loads all of the account's channels for the filter's section once, in the background. After that
 * it rebuilds the visible list on the main thread each time the filter changes. A click plays the
 * channel's URL in the host's player view. It also starts a timer that makes the programme adapter
 * reload that channel's programmes at once and every minute after. Only the newest click's timer
 * runs.
 */
package unnamed;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.infomir.stalkertv.extensions.videoplayer.VideoPlayerView;
import com.infomir.stalkertv.extensions.views.ExtendedListView;
import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The section's channels of the account, from the portal, as the account's filter shows them. A
 * click selects a channel: the player plays it and the programme pane shows its programmes, which
 * the timer loads again each minute.
 */
public final class ChannelsListAdapter extends ArrayAdapter<JSONObject> implements AdapterView.OnItemClickListener {

    private final HostActivity host;
    final ExtendedListView listView;
    private final ChannelsFilter filter;
    /**
     * The full loaded list; the adapter's own items are the filtered subset drawn from it.
     */
    private ArrayList<JSONObject> channels = new ArrayList<>();

    Subscription loadSubscription;
    Subscription updateSubscription;
    Timer timer;
    ErrorDialog dialog;
    /**
     * The clicked row, or -1 after a rebuild, because old positions no longer point to the same
     * channels.
     */
    int selectedPosition = -1;

    ChannelsListAdapter(final HostActivity host, final ExtendedListView listView, final User user) {
        super(host, android.R.layout.simple_list_item_activated_1, new ArrayList<>());
        this.host = host;
        this.listView = listView;
        this.filter = user.getChannelsFilter();
        listView.setAdapter(this);
        listView.setOnItemClickListener(this);
        listView.setLoading(true);
        // The portal call runs through user.request off the main thread; results and errors arrive
        // on the main thread.
        this.loadSubscription = user.request(() -> {
            final JSONArray loaded = user.call("channels", "section", this.filter.section).getJSONArray("data");
            final ArrayList<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < loaded.length(); i++) {
                list.add(loaded.getJSONObject(i));
            }
            return list;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(loaded -> {
            this.channels = loaded;
            // The filter is watched only after the channels are in. Its subject replays the
            // current value, so the first update runs right away and ends the loading state.
            this.updateSubscription = this.filter.changes().observeOn(AndroidSchedulers.mainThread()).subscribe(changed -> update());
        }, error -> {
            // On failure the list stays empty and the loading state ends here, because update
            // never runs.
            listView.setLoading(false);
            this.dialog = new ErrorDialog(host);
            this.dialog.setTitle(R.string.unknown_error);
            this.dialog.setOnConfirm(ErrorDialog::dismiss);
            this.dialog.show();
        });
    }

    /**
     * Shows the channels that pass the filter, in its order.
     */
    private void update() {
        // An empty search is contained in every name, so it filters nothing. The match ignores
        // case: "bbc" finds "BBC One".
        final String search = this.filter.searchText.toLowerCase();
        final ChannelCategory category = this.filter.category.getValue();
        final ArrayList<JSONObject> shown = new ArrayList<>();
        for (final JSONObject channel : this.channels) {
            if (channel.optString("name").toLowerCase().contains(search)
                    && (!this.filter.favoritesOnly || channel.optBoolean("favorite"))
                    && (category.equals(ChannelCategory.ALL) || category.id.equals(channel.optString("category")))) {
                shown.add(channel);
            }
        }
        // The order comes from the filter's current sort type, applied to the filtered copy only.
        shown.sort(this.filter.sortType.getValue().order);
        this.selectedPosition = -1;
        // Choices are cleared with the rebuild, so no highlight stays on a row that now holds
        // another channel.
        this.listView.clearChoices();
        clear();
        addAll(shown);
        this.listView.setLoading(false);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final JSONObject channel = getItem(position);
        this.selectedPosition = position;
        ((VideoPlayerView) this.host.findViewById(R.id.playerView)).play(channel.optString("url"));
        final TvEpgFragment epg = (TvEpgFragment) this.host.getFragmentManager().findFragmentById(R.id.main_fragment)
                .getChildFragmentManager().findFragmentByTag("epg");
        // Cancelling the last channel's timer stops its reloads, so only the newly clicked channel
        // keeps reloading.
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread. Posting to the list view moves the
                // load onto the main thread, where adapters must be changed.
                ChannelsListAdapter.this.listView.post(() -> epg.epgAdapter.load(channel.optString("id")));
            }
        }, 0, DateUtils.MINUTE_IN_MILLIS);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final TextView view = (TextView) super.getView(position, convertView, parent);
        final JSONObject channel = getItem(position);
        // A channel with number 7 and name "News" shows as "7. News"; a missing number shows as 0.
        view.setText(channel.optInt("number") + ". " + channel.optString("name"));
        return view;
    }
}
