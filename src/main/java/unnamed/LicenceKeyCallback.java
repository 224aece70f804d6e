/*
 * Keeps a reference to the edit screen's fragment and reads fragment.licenceKeyLayout only when
 * the presenter calls back, so that layout must already be set by then.
 */
package unnamed;

/**
 * Writes text received from the presenter into the licence key field, replacing its content.
 */
final class LicenceKeyCallback implements EditAccountPresenter.TextListener {
    private final EditAccountFragment fragment;

    @Override
    public final void onTextChanged(final String input) {
        fragment.licenceKeyLayout.getEditText().setText(input);
    }

    LicenceKeyCallback(EditAccountFragment fragment) {
        this.fragment = fragment;
    }
}
