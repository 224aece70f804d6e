/*
 * An EditText built from layout XML attributes, with no added behaviour.
 */
package com.infomir.stalkertv.extensions.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field.
 */
public class ExtendedEditText extends EditText {

    public ExtendedEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
