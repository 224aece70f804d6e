/*
 * Lists every SortType in declaration order using the platform's simple spinner layouts. Both the
 * closed spinner and its drop-down rows show each order's string resource in place of the enum's
 * toString text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The channel orders, for the sort spinner.
 */
final class SortTypesAdapter extends ArrayAdapter<SortType> {

    SortTypesAdapter(final Context context) {
        super(context, android.R.layout.simple_spinner_item, SortType.values());
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return title(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return title(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The cast holds because the root of both simple layouts is a TextView; setText with an int
     * loads the string resource titleId.
     */
    private View title(final View view, final int position) {
        ((TextView) view).setText(getItem(position).titleId);
        return view;
    }
}
