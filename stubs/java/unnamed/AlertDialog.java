package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog and its builder, over android.app.AlertDialog.
 */
public final class AlertDialog extends android.app.AlertDialog {

    AlertDialog(final Context context) {
        super(context);
    }

    /**
     * The builder keeps what it is given in its params, field a.
     */
    public static final class Builder {

        /** The builder's params: a context, f title, h message, i/j positive, k/l negative, m/n neutral. */
        public static final class Params {
            public Context a;
            public CharSequence f;
            public CharSequence h;
            public CharSequence i;
            public DialogInterface.OnClickListener j;
            public CharSequence k;
            public DialogInterface.OnClickListener l;
            public CharSequence m;
            public DialogInterface.OnClickListener n;
        }

        public final Params a = new Params();

        public Builder(final Context context) {
            this.a.a = context;
        }

        /** setTitle */
        public final Builder a(final CharSequence title) {
            this.a.f = title;
            return this;
        }

        /** create */
        public final AlertDialog a() {
            final AlertDialog dialog = new AlertDialog(this.a.a);
            dialog.setTitle(this.a.f);
            dialog.setMessage(this.a.h);
            if (this.a.i != null) {
                dialog.setButton(BUTTON_POSITIVE, this.a.i, this.a.j);
            }
            if (this.a.k != null) {
                dialog.setButton(BUTTON_NEGATIVE, this.a.k, this.a.l);
            }
            if (this.a.m != null) {
                dialog.setButton(BUTTON_NEUTRAL, this.a.m, this.a.n);
            }
            return dialog;
        }
    }
}
