package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.infomir.stalkertv.extensions.views.MaskEditText;

/**
 * A view's events as streams; each starts when subscribed and stops with its subscriber.
 */
final class ViewObservables {

    private ViewObservables() {
    }

    /**
     * The field's text, now and after each change.
     */
    static bxk<CharSequence> textChanges(final EditText editText) {
        return bxk.a((bxk.a) subscriber -> {
            final bxq emitter = (bxq) subscriber;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    if (emitter.a.b) {
                        editText.removeTextChangedListener(this);
                    } else {
                        emitter.b(s);
                    }
                }

                @Override
                public void afterTextChanged(final Editable s) {
                }
            });
            emitter.b(editText.getText());
        });
    }

    /**
     * Whether the masked field is filled or empty, now and after each change.
     */
    static bxk<Boolean> validityChanges(final EditText editText) {
        return textChanges(editText).a((byj) text -> caz.a(((MaskEditText) editText).isValid()));
    }

    /**
     * Each click on the view.
     */
    static bxk<View> clicks(final View view) {
        return bxk.a((bxk.a) subscriber -> view.setOnClickListener(((bxq) subscriber)::b));
    }
}
