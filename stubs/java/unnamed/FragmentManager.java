package unnamed;

import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's FragmentManager, over android.app.FragmentManager.
 */
public final class FragmentManager {

    final android.app.FragmentManager manager;

    FragmentManager(final android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** getBackStackEntryCount */
    public final int d() {
        return this.manager.getBackStackEntryCount();
    }

    /** popBackStack: asynchronous, like the framework's */
    public final void b() {
        this.manager.popBackStack();
    }

    /** beginTransaction */
    public final FragmentTransaction a() {
        return this.manager.beginTransaction();
    }
}
