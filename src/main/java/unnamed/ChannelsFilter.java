package unnamed;

/**
 * What the channel list of an account shows: its section, the search text, favourites only, the
 * category and the order. Changes are sent through changes().
 */
public final class ChannelsFilter {

    String section = "tv";
    public String searchText = "";
    public boolean favoritesOnly;
    public final cco<ChannelCategory> category = new cco<>(ChannelCategory.ALL);
    public final cco<SortType> sortType = new cco<>(SortType.values()[0]);
    private final cco<ChannelsFilter> changes = new cco<>(this);

    /**
     * The filter now and after each change.
     */
    bxk<ChannelsFilter> changes() {
        return this.changes.a();
    }

    public void notifyChanged() {
        this.changes.b(this);
    }

    public void setCategory(final ChannelCategory category) {
        if (!category.equals(this.category.f())) {
            this.category.b(category);
            notifyChanged();
        }
    }

    /**
     * Another section's categories differ, so its list starts with all of them.
     */
    void setSection(final String section) {
        if (!section.equals(this.section)) {
            this.section = section;
            this.category.b(ChannelCategory.ALL);
            notifyChanged();
        }
    }

    /**
     * Back to the defaults: no search text, all categories, not favourites only, the first order.
     */
    public void reset() {
        this.searchText = "";
        this.favoritesOnly = false;
        this.category.b(ChannelCategory.ALL);
        this.sortType.b(SortType.values()[0]);
        notifyChanged();
    }
}
