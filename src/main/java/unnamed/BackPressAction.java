/*
 * Closes the AddAccountFragment screen through the activity's back handling, then hides the shared
 * progress indicator.
 */
package unnamed;

final class BackPressAction implements Runnable {
    private final AddAccountFragment fragment;

    @Override
    public final void run() {
        fragment.activity.onBackPressed();
        FragmentNavigator.hideProgress();
    }

    BackPressAction(AddAccountFragment fragment) {
        this.fragment = fragment;
    }
}
