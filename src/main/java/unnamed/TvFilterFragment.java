/*
 * Builds the channel filter panel: a search field, a favorites checkbox, a category spinner and a
 * sort spinner, all bound to the current user's ChannelsFilter. Each control is first set from the
 * filter's current values, then given a listener that writes back to the filter and calls
 * notifyChanged() only when a value actually changes. A locked category goes through the
 * parent-password check before it is applied. onDestroyView() releases the subscriptions from
 * those checks and from the category adapter, plus a touch-mode listener on the view tree.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import rx.subscriptions.CompositeSubscription;

public final class TvFilterFragment extends BaseFragment {

    private View rootView;
    private View emptyView;
    /**
     * Created for each view in onCreateView(); selectCategory() reads it, and onDestroyView() uses
     * it to stop its subscription.
     */
    private CategoriesAdapter categoryAdapter;

    private Drawable searchIcon;
    private Drawable searchActiveIcon;
    private Drawable clearIcon;
    /**
     * Collects the subscriptions from parent-password checks. onDestroyView() clears it, and
     * clear() (unlike unsubscribe()) leaves it usable for the next view.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (searchIcon == null) {
            searchIcon = FragmentNavigator.getDrawable(context, R.drawable.ic_search);
        }
        if (searchActiveIcon == null) {
            searchActiveIcon = FragmentNavigator.getDrawable(context, R.drawable.ic_search_active);
        }
        if (clearIcon == null) {
            clearIcon = FragmentNavigator.getDrawable(context, R.drawable.ic_content_backspace);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final User user = HostActivity.getCurrentUser();
        if (user == null) {
            // With no user the base class's view is returned and rootView and categoryAdapter stay
            // null, which onDestroyView() checks for.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        rootView = inflater.inflate(R.layout.fragment_tv_filter, container, false);

        final CheckBox favoriteCheckBox = rootView.findViewById(R.id.favoriteCheckBox);
        final EditText searchField = rootView.findViewById(R.id.searchField);
        final Spinner categoriesSpinner = rootView.findViewById(R.id.categoriesSpinner);
        final Spinner sortSpinner = rootView.findViewById(R.id.sortSpinner);
        emptyView = rootView.findViewById(R.id.emptyView);

        final ChannelsFilter filter = user.getChannelsFilter();
        categoryAdapter = new CategoriesAdapter(activity, categoriesSpinner, sortSpinner, favoriteCheckBox, user);
        final SortTypesAdapter sortAdapter = new SortTypesAdapter(activity);
        String searchText = filter.searchText;
        boolean isFavorite = filter.favoritesOnly;
        ChannelCategory toSelect = filter.category.getValue();
        final SortType currentSortType = filter.sortType.getValue();

        // The starting icons follow the saved text: non-empty text gets the active search icon
        // plus the clear icon on the right, which the touch listener below relies on.
        if (!TextUtils.isEmpty(searchText)) {
            searchField.setCompoundDrawablesWithIntrinsicBounds(searchActiveIcon, null, clearIcon, null);
        } else {
            searchField.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
        }
        // The text and the checkbox are set before their listeners are attached, so restoring them
        // does not write back to the filter.
        searchField.setText(searchText);
        favoriteCheckBox.setChecked(isFavorite);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no op
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Newlines are stripped. If any were present, the field is reset to the cleaned
                // text, which calls this method again with the clean value, and only that second
                // pass updates the icons and the filter. For example, "ab\n" becomes "ab", and
                // then "ab" is compared with filter.searchText.
                String sequence = s.toString().replaceAll("\n", "");
                if (!sequence.equals(s.toString())) {
                    searchField.setText(sequence);
                } else {
                    if (s.length() > 0) {
                        searchField.setCompoundDrawablesWithIntrinsicBounds(searchActiveIcon, null, clearIcon, null);
                    } else {
                        searchField.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
                    }
                    String text = s.toString();
                    if (!FragmentNavigator.equal(text, filter.searchText)) {
                        filter.searchText = text;
                        filter.notifyChanged();
                    }
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // no op
            }
        });

        // Tapping the right-hand drawable clears the search text
        searchField.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                EditText edittext = (EditText) v;
                // Index 2 of getCompoundDrawables() is the right-hand drawable; it is null while
                // the text is empty, so such touches pass through.
                Drawable drawableRight = edittext.getCompoundDrawables()[2];
                if (drawableRight == null) {
                    return false;
                }
                final int bounds = drawableRight.getBounds().width();
                float rawX = event.getRawX();
                int rightSide = searchField.getRight();
                // A touch counts as a hit when its screen x falls within the drawable's width of
                // the field's right edge. For example, a right edge of 600 and a 48-pixel icon
                // give hits at rawX 552 or more.
                if (rawX >= rightSide - bounds) {
                    searchField.setText("");
                    // Returning true consumes the down event, so the field itself does not handle
                    // this tap.
                    return true;
                }
            }
            return false;
        });

        searchField.setOnFocusChangeListener(new SearchFocusListener(this, searchField));
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));

        favoriteCheckBox.setOnCheckedChangeListener(new FavoriteCheckListener(filter));

        categoriesSpinner.setAdapter(categoryAdapter);
        selectCategory(toSelect, categoriesSpinner);
        categoriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ChannelCategory category = categoryAdapter.getItem(position);
                // A locked category is applied only after the parent password is confirmed; on
                // cancel the spinner goes back to the filter's current category. The check's
                // subscriptions go into subscriptions, so onDestroyView() clears them.
                if (category.locked) {
                    FragmentNavigator.checkParentPassword(getContext(), user, subscriptions, new FragmentNavigator.ParentPasswordCallback() {
                        @Override
                        public final void onConfirmed() {
                            filter.setCategory(category);
                        }

                        @Override
                        public final void onCancelled() {
                            selectCategory(filter.category.getValue(), categoriesSpinner);
                        }
                    });
                } else {
                    filter.setCategory(category);
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
                // no op
            }
        });

        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SortType newSortType = sortAdapter.getItem(position);

                // The sort type is stored in filter.sortType and changed through onNext(). A
                // selection that is unchanged, such as the initial one, does not notify.
                if (!FragmentNavigator.equal(filter.sortType.getValue(), newSortType)) {
                    filter.sortType.onNext(newSortType);
                    filter.notifyChanged();
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
                // no op
            }
        });
        // Moves the spinner to the filter's current sort type; if no item matches, the spinner
        // keeps whatever it already has selected.
        for (int i = 0; i < sortAdapter.getCount(); ++i) {
            if (FragmentNavigator.equal(sortAdapter.getItem(i), currentSortType)) {
                sortSpinner.setSelection(i);
                break;
            }
        }
        // Uses the touchModeListener field so onDestroyView() can remove the same instance.
        rootView.getViewTreeObserver().addOnTouchModeChangeListener(touchModeListener);
        return rootView;
    }

    /**
     * Writes the favorites flag and notifies only on a real change; checking a flag that is
     * already true does nothing.
     */
    static final void setFavorite(ChannelsFilter filter, boolean favorite) {
        if (favorite != filter.favoritesOnly) {
            filter.favoritesOnly = favorite;
            filter.notifyChanged();
        }
    }

    /**
     * A category missing from the adapter (position below zero) leaves the spinner as it is.
     */
    public final void selectCategory(ChannelCategory category, Spinner categoriesSpinner) {
        int pos = categoryAdapter.getPosition(category);
        if (pos >= 0) {
            categoriesSpinner.setSelection(pos);
        }
    }

    @Override
    public final void onDestroyView() {
        // rootView is null when no user was present, and in that case no listener was added.
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnTouchModeChangeListener(touchModeListener);
        }
        super.onDestroyView();
        if (categoryAdapter != null) {
            // categoryAdapter.subscription is used without a null check, so the adapter must have
            // set it.
            categoryAdapter.subscription.unsubscribe();
        }
        emptyView = null;
        rootView = null;
        subscriptions.clear();
    }

    private ViewTreeObserver.OnTouchModeChangeListener touchModeListener = new ViewTreeObserver.OnTouchModeChangeListener() {
        @Override
        public final void onTouchModeChanged(boolean isInTouchMode) {
            // emptyView is shown in touch mode and hidden otherwise. Null after onDestroyView() or
            // when no user was present.
            if (emptyView != null) {
                if (isInTouchMode) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    };
}
