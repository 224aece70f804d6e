/*
 * A reusable dialog whose title, message, content layout, focus target and button actions are set
 * before it is shown. onStart applies them each time it appears. A message id or layout id of 0
 * means none, and the cancel button is shown only when a cancel action is set. Both buttons pass
 * the dialog to their callback, which decides whether to dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.infomir.stalkertv.optix.R;

/**
 * A dialog with a title, a message or a content layout, a confirm button and, when it has a cancel
 * action, a cancel button (R.id.negativeButton).
 */
public class ErrorDialog extends Dialog {

    /**
     * What a button does; it gets the dialog.
     */
    public interface Callback {
        void onAction(ErrorDialog dialog);
    }

    /** The view that takes the focus when the dialog shows. */
    public int focusButtonId;

    /**
     * Kept here, not passed to Dialog, because this layout shows the title in its own text view.
     */
    private CharSequence title;
    private int messageId;
    /**
     * Inflated into the content container; the parent password dialog uses it for its input field.
     */
    private int contentLayoutId;
    private Callback onConfirm;
    private Callback onCancel;

    public ErrorDialog(final Context context) {
        super(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error);
        findViewById(R.id.positiveButton).setOnClickListener(v -> {
            // With no confirm action set, the confirm button does nothing, not even closing the
            // dialog.
            if (this.onConfirm != null) {
                this.onConfirm.onAction(this);
            }
        });
        findViewById(R.id.negativeButton).setOnClickListener(v -> this.onCancel.onAction(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((TextView) findViewById(R.id.titleText)).setText(this.title);
        final TextView message = findViewById(R.id.messageText);
        if (this.messageId != 0) {
            message.setText(this.messageId);
        }
        // A message id of 0 hides the message view, so it takes no space.
        message.setVisibility(this.messageId != 0 ? View.VISIBLE : View.GONE);
        final ViewGroup content = findViewById(R.id.contentContainer);
        // onStart runs on every show, so the layout is inflated only when the container is still
        // empty, to avoid adding a second copy.
        if (this.contentLayoutId != 0 && content.getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(this.contentLayoutId, content, true);
        }
        // The cancel button is shown only when there is a cancel action to run.
        findViewById(R.id.negativeButton).setVisibility(this.onCancel != null ? View.VISIBLE : View.GONE);
        if (this.focusButtonId != 0) {
            findViewById(this.focusButtonId).requestFocus();
        }
    }

    @Override
    public void setTitle(final CharSequence title) {
        // Android's Dialog.setTitle(int) turns the resource into text and calls this method, so
        // both forms end up in this field.
        this.title = title;
    }

    public void setMessage(final int messageId) {
        this.messageId = messageId;
    }

    public void setContentLayout(final int layoutId) {
        this.contentLayoutId = layoutId;
    }

    public void setOnConfirm(final Callback onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void setOnCancel(final Callback onCancel) {
        this.onCancel = onCancel;
    }
}
