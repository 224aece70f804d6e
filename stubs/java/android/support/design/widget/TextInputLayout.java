package android.support.design.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's TextInputLayout: a field with its error shown under it.
 */
public class TextInputLayout extends LinearLayout {

    private EditText editText;
    private TextView errorView;

    public TextInputLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            this.editText = (EditText) child;
        }
        super.addView(child, index, params);
    }

    public EditText getEditText() {
        return this.editText;
    }

    /** An empty error hides the error line. */
    public void setError(final CharSequence error) {
        if (this.errorView == null) {
            this.errorView = new TextView(getContext());
            this.errorView.setTextColor(0xFFD32F2F);
            addView(this.errorView);
        }
        this.errorView.setText(error);
        this.errorView.setVisibility(TextUtils.isEmpty(error) ? GONE : VISIBLE);
    }

    public void setHint(final CharSequence hint) {
        this.editText.setHint(hint);
    }
}
