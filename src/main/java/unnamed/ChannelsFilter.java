/*
 * Holds an account's mutable channel-list filter and announces changes through a BehaviorSubject
 * that always emits this same object. Category and order are subjects of their own, so their
 * values can be watched separately. Section, category and reset changes notify by themselves. A
 * caller that changes searchText or favoritesOnly directly must call notifyChanged afterwards, or
 * the list is not rebuilt.
 */
package unnamed;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * What the channel list of an account shows: its section, the search text, favourites only, the
 * category and the order. Changes are sent through changes().
 */
public final class ChannelsFilter {

    String section = "tv";
    public String searchText = "";
    public boolean favoritesOnly;
    /**
     * Starts at ALL, so every channel is shown until a category is chosen.
     */
    public final BehaviorSubject<ChannelCategory> category = BehaviorSubject.create(ChannelCategory.ALL);
    public final BehaviorSubject<SortType> sortType = BehaviorSubject.create(SortType.values()[0]);
    /**
     * Created with this as its value, so each new subscriber gets the current filter at once, not
     * only on the next change.
     */
    private final BehaviorSubject<ChannelsFilter> changes = BehaviorSubject.create(this);

    /**
     * The filter now and after each change.
     */
    Observable<ChannelsFilter> changes() {
        return this.changes.asObservable();
    }

    public void notifyChanged() {
        this.changes.onNext(this);
    }

    public void setCategory(final ChannelCategory category) {
        // Equality goes by id, so choosing the current category again sends no new value and
        // causes no rebuild.
        if (!category.equals(this.category.getValue())) {
            this.category.onNext(category);
            notifyChanged();
        }
    }

    /**
     * Another section's categories differ, so its list starts with all of them.
     */
    void setSection(final String section) {
        if (!section.equals(this.section)) {
            this.section = section;
            // The category is reset only when the section really differs, and listeners are
            // notified once for both changes.
            this.category.onNext(ChannelCategory.ALL);
            notifyChanged();
        }
    }

    /**
     * Back to the defaults: no search text, all categories, not favourites only, the first order.
     */
    public void reset() {
        this.searchText = "";
        this.favoritesOnly = false;
        this.category.onNext(ChannelCategory.ALL);
        this.sortType.onNext(SortType.values()[0]);
        notifyChanged();
    }
}
