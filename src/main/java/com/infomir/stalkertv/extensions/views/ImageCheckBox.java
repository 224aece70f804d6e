/*
 * An ImageView that declares a listener type for checked changes but holds no checked state
 * itself.
 */
package com.infomir.stalkertv.extensions.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that can be checked.
 */
public class ImageCheckBox extends ImageView {

    /**
     * Told when the box is checked or unchecked.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(ImageCheckBox checkBox, boolean checked);
    }

    public ImageCheckBox(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
