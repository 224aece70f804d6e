/*
 * Reformats the text after each edit: afterTextChanged strips it to letters and digits with raw
 * and lays them into MASK with mask. getRawText and isValid read the same raw form. A flag stops
 * the replacement from re-entering the watcher.
 */
package com.infomir.stalkertv.extensions.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A field typed through a mask: letters and digits fill the mask's '#' places, and the mask's
 * other characters are put in between. The raw text is what was typed, without them.
 */
public class MaskEditText extends EditText {

    /** A licence key: four groups of four. */
    static final String MASK = "####-####-####-####";

    private boolean formatting;

    public MaskEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The replace below fires this watcher again; the flag makes that nested call
                // return at once.
                if (!MaskEditText.this.formatting) {
                    MaskEditText.this.formatting = true;
                    final String masked = mask(raw(s.toString()));
                    if (!masked.equals(s.toString())) {
                        s.replace(0, s.length(), masked);
                    }
                    MaskEditText.this.formatting = false;
                }
            }
        });
    }

    public String getRawText() {
        return raw(getText().toString());
    }

    /**
     * Whether the mask is filled or left empty.
     */
    public boolean isValid() {
        final int length = getRawText().length();
        // Valid raw lengths are 0 or 16, the number of '#' places in the mask.
        return length == 0 || length == MASK.replace("-", "").length();
    }

    private static String raw(final String text) {
        final StringBuilder raw = new StringBuilder();
        for (final char c : text.toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                raw.append(c);
            }
        }
        return raw.toString();
    }

    private static String mask(final String raw) {
        final StringBuilder masked = new StringBuilder();
        int next = 0;
        // The loop stops when the raw text runs out, so no separator trails: raw "abcd1" gives
        // "abcd-1" and "abcd" gives "abcd". Characters after the sixteenth are dropped.
        for (int i = 0; i < MASK.length() && next < raw.length(); i++) {
            masked.append(MASK.charAt(i) == '#' ? raw.charAt(next++) : MASK.charAt(i));
        }
        return masked.toString();
    }
}
