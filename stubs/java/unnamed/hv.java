package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity, over android.app.Activity; it is its own
 * delegate (f()).
 */
public class hv extends Activity {

    /**
     * Back first pops the fragment back stack, as the support library's activity does.
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().isStateSaved() || !getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /** the fragment manager */
    public final FragmentManager d() {
        return new FragmentManager(getFragmentManager());
    }

    /** setSupportActionBar */
    public final void a(final Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getDelegate */
    public final hv f() {
        return this;
    }

    /** the delegate's getSupportActionBar */
    public final ht a() {
        final ActionBar bar = getActionBar();
        return bar == null ? null : new ht(bar);
    }
}
