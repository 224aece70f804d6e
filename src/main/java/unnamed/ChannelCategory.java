/*
 * Describes one channel category, read from a portal JSON object or made directly. ALL stands for
 * no category filter. Equality and hashing use only the id, so two categories with the same id but
 * different titles count as the same.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A category of a section's channels; a locked one needs the parent password.
 */
public final class ChannelCategory {

    /** All the section's channels. */
    static final ChannelCategory ALL = new ChannelCategory("*", null, false);

    final String id;
    final String title;
    public final boolean locked;

    ChannelCategory(final String id, final String title, final boolean locked) {
        this.id = id;
        this.title = title;
        this.locked = locked;
    }

    ChannelCategory(final JSONObject category) {
        // A missing key gives an empty string for id and title, and false for locked.
        this(category.optString("id"), category.optString("title"), category.optBoolean("locked"));
    }

    @Override
    public boolean equals(final Object o) {
        // Only ids are compared, so setCategory in ChannelsFilter ignores a category with the same
        // id as the current one.
        return o instanceof ChannelCategory && this.id.equals(((ChannelCategory) o).id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}
