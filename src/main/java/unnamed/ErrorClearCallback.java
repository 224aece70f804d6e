/*
 * Runs on each text change of an edit-screen field and clears both that field's error and its
 * layout's error text, so an error disappears as soon as the user edits the field.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import rx.functions.Action1;

final class ErrorClearCallback implements Action1<CharSequence> {
    private final EditText editText;
    private final TextInputLayout layout;

    ErrorClearCallback(final EditText editText, final TextInputLayout layout) {
        this.editText = editText;
        this.layout = layout;
    }

    @Override
    public final void call(final CharSequence input) {
        EditAccountFragment.clearErrors(editText, layout);
    }
}
