/*
 * Runs a listener when focus moves from the group, or any view inside it, to a view outside or to
 * no view. A global focus listener is added to the tree observer on attach and removed on detach,
 * and contains walks a view's parents to test membership.
 */
package com.infomir.stalkertv.extensions.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

/**
 * A radio group that says when the focus leaves it.
 */
public class RadioGroupFocused extends RadioGroup {

    private Runnable focusLostListener;

    private final ViewTreeObserver.OnGlobalFocusChangeListener focusWatcher = (oldFocus, newFocus) -> {
        if (this.focusLostListener != null && contains(oldFocus) && !contains(newFocus)) {
            this.focusLostListener.run();
        }
    };

    public RadioGroupFocused(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocusLostListener(final Runnable listener) {
        this.focusLostListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing it stops the tree observer from calling a detached group.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this.focusWatcher);
        super.onDetachedFromWindow();
    }

    private boolean contains(final View view) {
        // A null view is never inside, so focus cleared from inside the group counts as lost.
        for (ViewParent parent = view == null ? null : view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return view == this;
    }
}
