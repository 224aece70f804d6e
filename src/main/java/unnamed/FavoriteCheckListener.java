/*
 * Passes the favorites checkbox state to TvFilterFragment.setFavorite(), which updates the shared
 * ChannelsFilter and notifies only when the value changes.
 */
package unnamed;

import android.widget.CompoundButton;

final class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final ChannelsFilter filter;

    FavoriteCheckListener(ChannelsFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TvFilterFragment.setFavorite(filter, isChecked);
    }
}
