package unnamed;

/**
 * Chained into the section load in LauncherFragment.q(); fades the progress bar out and the pager
 * in.
 */
final class ShowContentAction implements bye {

    private final LauncherFragment fragment;

    ShowContentAction(final LauncherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        final var fragment = this.fragment;
        ViewAnimations.fadeTo(fragment.progressBar, 0);
        ViewAnimations.fadeTo(fragment.viewPager, 1);
    }

}
