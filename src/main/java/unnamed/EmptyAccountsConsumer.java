/*
 * Error handler of the account stream. It ignores the throwable, clears the list and shows the
 * same no-accounts text as the empty case in AccountsListConsumer. Unlike that case, it leaves
 * MainActivity's accounts entry alone, and nothing runs while the fragment has no activity.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.infomir.stalkertv.optix.R;

import rx.functions.Action1;

final class EmptyAccountsConsumer implements Action1<Throwable> {

    private final AccountsFragment fragment;

    EmptyAccountsConsumer(final AccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(final Throwable error) {
        final HostActivity activity = this.fragment.activity;

        if (activity != null) {
            final LayoutInflater inflater = LayoutInflater.from(activity);
            this.fragment.accountList.removeAllViews();
            final TextView textView = (TextView) inflater.inflate(R.layout.simple_text_view,
                    this.fragment.accountList, false);

            textView.setText(activity.getString(R.string.fragment_accounts_no_accounts));

            this.fragment.accountList.addView(textView);
        }
    }

}
