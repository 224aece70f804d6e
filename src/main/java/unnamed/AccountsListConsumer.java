/*
 * Rebuilds the account rows each time the repository emits a list. Each row shows the login and is
 * tagged with its User. The row, its edit button and its delete button all report clicks to
 * AccountsFragment.onClick. A null or empty list shows a no-accounts text instead and hides the
 * accounts entry in MainActivity. It also sets the add button's visibility from the account count.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.infomir.stalkertv.MainActivity;
import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import java.util.ArrayList;

import rx.functions.Action1;

final class AccountsListConsumer implements Action1<ArrayList<User>> {

    private final AccountsFragment fragment;

    AccountsListConsumer(final AccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(final ArrayList<User> users) {
        final HostActivity activity = fragment.activity;

        // The activity is null while the fragment is detached, and the emission is then dropped.
        if (activity != null) {
            final LayoutInflater inflater = LayoutInflater.from(activity);
            View button;
            ViewGroup item;

            // Cleared first so each emission replaces the rows instead of adding to them.
            fragment.accountList.removeAllViews();

            if (users != null && users.size() != 0) {
                TextView titleText;
                View deleteButton;
                View editButton;

                for (final User user : users) {
                    item = (ViewGroup) inflater.inflate(
                            R.layout.fragment_accounts_list_item, fragment.accountList, false);
                    item.setBackgroundColor(fragment.getContext().getColor(R.color.account_item_background));
                    titleText = item.findViewById(R.id.titleText);
                    editButton = item.findViewById(R.id.editButton);
                    deleteButton = item.findViewById(R.id.deleteButton);
                    titleText.setText(user.getLogin());
                    item.setTag(user);
                    editButton.setOnClickListener(fragment);
                    deleteButton.setOnClickListener(fragment);
                    button = item.findViewById(R.id.enterButton);
                    // The enter button is hidden because tapping the row itself starts the login.
                    button.setVisibility(View.GONE);
                    item.setOnClickListener(fragment);
                    fragment.accountList.addView(item);
                    fragment.accountList.requestFocus();
                }

                // From 10 accounts on, the add button is hidden; below that it shows again.
                if (users.size() >= 10) {
                    fragment.addButton.setVisibility(View.GONE);
                } else {
                    // Example: going from 10 accounts to 9 makes the button visible again.
                    fragment.addButton.setVisibility(View.VISIBLE);
                }
            } else {
                // In this branch the add button's visibility is left as it was.
                final TextView textView = (TextView) inflater.inflate(R.layout.simple_text_view,
                        fragment.accountList, false);

                textView.setText(activity.getString(R.string.fragment_accounts_no_accounts));

                fragment.accountList.addView(textView);

                ((MainActivity) activity).setAccountsVisible(false);
            }
        }
    }

}
