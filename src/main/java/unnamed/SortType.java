/*
 * Each order pairs a string resource for its title with a comparator over channel JSON objects,
 * for both the spinner and the sorting.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

import org.json.JSONObject;

import java.util.Comparator;

/**
 * The orders of the channel list.
 */
public enum SortType {
    /**
     * A channel without a number compares as 0.
     */
    NUMBER(R.string.sort_by_number, Comparator.comparingInt(channel -> channel.optInt("number"))),
    /**
     * Names are lowered before comparing, so letter case does not change the order.
     */
    NAME(R.string.sort_by_name, Comparator.comparing(channel -> channel.optString("name").toLowerCase()));

    final int titleId;
    final Comparator<JSONObject> order;

    SortType(final int titleId, final Comparator<JSONObject> order) {
        this.titleId = titleId;
        this.order = order;
    }
}
