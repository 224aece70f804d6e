/*
 * Switches a list, its progress bar and its empty text together. setLoading stores the state and
 * sets all three visibilities, and the two setters re-apply the stored state so that views
 * attached later match it.
 */
package com.infomir.stalkertv.extensions.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list with a progress bar while it loads and an empty text when it has no rows.
 */
public class ExtendedListView extends ListView {

    private TextView emptyTextView;
    private ProgressBar progressBar;
    private boolean loading;

    public ExtendedListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyTextView(final TextView emptyTextView) {
        this.emptyTextView = emptyTextView;
        setLoading(this.loading);
    }

    public void setProgressBar(final ProgressBar progressBar) {
        this.progressBar = progressBar;
        setLoading(this.loading);
    }

    /**
     * While loading only the progress bar shows; after it, the rows or the empty text. The views
     * given later follow the state.
     */
    public void setLoading(final boolean loading) {
        this.loading = loading;
        if (this.progressBar != null) {
            this.progressBar.setVisibility(loading ? VISIBLE : GONE);
        }
        if (this.emptyTextView != null) {
            // A missing adapter counts as empty, so the empty text shows when loading ends before
            // any adapter is set.
            final boolean empty = getAdapter() == null || getAdapter().isEmpty();
            this.emptyTextView.setVisibility(!loading && empty ? VISIBLE : GONE);
        }
        // INVISIBLE keeps the list's space while loading, so the layout does not jump when rows
        // appear.
        setVisibility(loading ? INVISIBLE : VISIBLE);
    }
}
