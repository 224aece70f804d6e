/*
 * Shows the soft keyboard for the search field when it gains focus and hides it when focus is
 * lost. On losing focus on API 19 (KitKat) or later, it also calls
 * FragmentNavigator.hideSystemUi() for the owner's activity.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SearchFocusListener implements View.OnFocusChangeListener {

    private final TvFilterFragment owner;

    private final EditText searchField;

    SearchFocusListener(TvFilterFragment owner, EditText searchField) {
        this.owner = owner;
        this.searchField = searchField;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        InputMethodManager imm = (InputMethodManager) owner.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (!hasFocus) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                FragmentNavigator.hideSystemUi(owner.activity);
            }
        } else {
            // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
            imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
