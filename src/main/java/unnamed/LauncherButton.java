/*
 * A focusable, clickable tile that stacks an icon above a white title, centred. Its colour, icon
 * and title are set through the setters after it is built.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A launcher tile: an icon over a title, on the section's colour.
 */
public final class LauncherButton extends LinearLayout {

    private final ImageView icon;
    private final TextView title;

    public LauncherButton(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Focusable so it can be chosen with a remote or keyboard, not only by touch.
        setFocusable(true);
        setClickable(true);
        this.icon = new ImageView(context);
        this.title = new TextView(context);
        this.title.setTextColor(0xFFFFFFFF);
        // The size is in scaled pixels, the unit TextView.setTextSize uses for a size with no
        // unit.
        this.title.setTextSize(20);
        addView(this.icon);
        addView(this.title);
    }

    public void setTitleText(final int resId) {
        this.title.setText(resId);
    }

    public void setButtonColor(final int color) {
        setBackgroundColor(color);
    }

    public void setIconResource(final int resId) {
        this.icon.setImageResource(resId);
    }
}
