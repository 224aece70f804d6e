/*
 * Feeds the category spinner. It starts with ChannelCategory.ALL, disables the category, sort and
 * favourite controls, and loads the filter section's categories through the account's request. The
 * results arrive on the main thread, are appended after ALL and select the filter's current
 * category, and the controls are enabled again after success or failure. The subscription is kept
 * so that the owner can cancel the load.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import org.json.JSONArray;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The section's categories, loaded from the portal, "all" first. The filter's controls wait until
 * they are loaded; then the filter's category is selected.
 */
final class CategoriesAdapter extends ArrayAdapter<ChannelCategory> {

    final Subscription subscription;

    CategoriesAdapter(final Context context, final Spinner categoriesSpinner, final Spinner sortSpinner,
            final CheckBox favoriteCheckBox, final User user)
    {
        super(context, android.R.layout.simple_spinner_item, new ArrayList<>());
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // ALL is added first so the spinner has an item while loading and ALL stays at position 0.
        add(ChannelCategory.ALL);
        categoriesSpinner.setEnabled(false);
        sortSpinner.setEnabled(false);
        favoriteCheckBox.setEnabled(false);
        final ChannelsFilter filter = user.getChannelsFilter();
        this.subscription = user.request(() -> {
            final JSONArray categories = user.call("categories", "section", filter.section).getJSONArray("data");
            final ArrayList<ChannelCategory> loaded = new ArrayList<>();
            for (int i = 0; i < categories.length(); i++) {
                loaded.add(new ChannelCategory(categories.getJSONObject(i)));
            }
            return loaded;
        }).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> {
            categoriesSpinner.setEnabled(true);
            sortSpinner.setEnabled(true);
            favoriteCheckBox.setEnabled(true);
        }).subscribe(loaded -> {
            addAll(loaded);
            // getPosition matches by equals, and a category not in the list leaves the selection
            // unchanged.
            final int position = getPosition(filter.category.getValue());
            if (position >= 0) {
                categoriesSpinner.setSelection(position);
            }
        }, error -> Toasts.show(context, R.string.unknown_error));
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return title(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return title(super.getDropDownView(position, convertView, parent), position);
    }

    private View title(final View view, final int position) {
        final ChannelCategory category = getItem(position);
        // A category without a title is shown with the category_all text; the simple spinner
        // layouts are TextViews, so the casts hold.
        if (category.title == null) {
            ((TextView) view).setText(R.string.category_all);
        } else {
            ((TextView) view).setText(category.title);
        }
        return view;
    }
}
