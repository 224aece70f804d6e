/*
 * Lays children out in a fixed grid of equal cells whose counts come from integer resources.
 * onMeasure gives every child exactly one cell, and onLayout places child i at column i % columns
 * and row i / columns. setFullWidthMode switches between left-aligned and centred placement and
 * requests a new layout.
 */
package com.infomir.stalkertv.extensions.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.infomir.stalkertv.optix.R;

/**
 * The launcher's grid: launcherColumnCount by launcherRowCount cells, filled row by row. In
 * full-width mode the cells start at the left edge; otherwise the filled columns are centred.
 */
public class LauncherLayout2 extends ViewGroup {

    private final int columns;
    private final int rows;
    private boolean fullWidthMode;

    public LauncherLayout2(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Both counts must be positive, because the cell sizes are divided by them.
        this.columns = getResources().getInteger(R.integer.launcherColumnCount);
        this.rows = getResources().getInteger(R.integer.launcherRowCount);
    }

    public void setFullWidthMode(final boolean fullWidthMode) {
        this.fullWidthMode = fullWidthMode;
        requestLayout();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int cellWidth = MeasureSpec.makeMeasureSpec(width / this.columns, MeasureSpec.EXACTLY);
        final int cellHeight = MeasureSpec.makeMeasureSpec(height / this.rows, MeasureSpec.EXACTLY);
        // Children past columns × rows are still measured and placed, in rows below the view's
        // height.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int cellWidth = (r - l) / this.columns;
        final int cellHeight = (b - t) / this.rows;
        // Only the first row decides the centring. With 4 columns, 1000 px and 3 children, cells
        // are 250 px and left is (1000 − 750) / 2 = 125; with 4 or more children the row spans the
        // full width.
        final int used = Math.min(getChildCount(), this.columns);
        final int left = this.fullWidthMode ? 0 : ((r - l) - cellWidth * used) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final int x = left + (i % this.columns) * cellWidth;
            final int y = (i / this.columns) * cellHeight;
            child.layout(x, y, x + cellWidth, y + cellHeight);
        }
    }
}
