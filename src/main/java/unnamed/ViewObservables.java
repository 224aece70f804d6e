/*
 * Wraps view listeners as RxJava 1 observables made with Observable.create: each listener is
 * attached inside the subscribe call, so every subscription adds its own. validityChanges is built
 * on top of textChanges.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.infomir.stalkertv.extensions.views.MaskEditText;

import rx.Observable;

/**
 * A view's events as streams; each starts when subscribed and stops with its subscriber.
 */
final class ViewObservables {

    private ViewObservables() {
    }

    /**
     * The field's text, now and after each change.
     */
    static Observable<CharSequence> textChanges(final EditText editText) {
        return Observable.create(subscriber -> {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    // Unsubscribing does not detach the watcher by itself; it removes itself at
                    // the first change after that, without emitting.
                    if (subscriber.isUnsubscribed()) {
                        editText.removeTextChangedListener(this);
                    } else {
                        subscriber.onNext(s);
                    }
                }

                @Override
                public void afterTextChanged(final Editable s) {
                }
            });
            // The current text is sent right after attaching, so a new subscriber starts with the
            // field's present value before any edit.
            subscriber.onNext(editText.getText());
        });
    }

    /**
     * Whether the masked field is filled or empty, now and after each change.
     */
    static Observable<Boolean> validityChanges(final EditText editText) {
        // Each text event is mapped to the mask's isValid result read at that moment; the text
        // itself is ignored, and equal results in a row are all emitted.
        return textChanges(editText).flatMap(text -> Observable.just(((MaskEditText) editText).isValid()));
    }

    /**
     * Each click on the view.
     */
    static Observable<View> clicks(final View view) {
        // setOnClickListener replaces any listener the view had, so a newer subscription takes
        // over the clicks of an earlier one.
        return Observable.create(subscriber -> view.setOnClickListener(subscriber::onNext));
    }
}
