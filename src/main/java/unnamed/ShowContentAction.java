package unnamed;

import rx.functions.Action0;

/**
 * Chained into the section load in LauncherFragment.onResume(); fades the progress bar out and the
 * pager in.
 */
final class ShowContentAction implements Action0 {

    private final LauncherFragment fragment;

    ShowContentAction(final LauncherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        ViewAnimations.fadeTo(fragment.progressBar, 0);
        ViewAnimations.fadeTo(fragment.viewPager, 1);
    }

}
