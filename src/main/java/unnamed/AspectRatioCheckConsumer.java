/*
 * Carries the player's aspect ratio into the fragment's radio group: 1 checks 16:9, 2 checks 4:3
 * and any other value checks auto, the same mapping the player uses.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

import rx.functions.Action1;

/**
 * Checks the radio button of the player's aspect ratio without sending it back to the player.
 */
final class AspectRatioCheckConsumer implements Action1<Integer> {

    private final AspectRatioFragment fragment;

    AspectRatioCheckConsumer(final AspectRatioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(final Integer ratio) {
        final int buttonId = ratio == 1 ? R.id.aspect169RadioButton
                : ratio == 2 ? R.id.aspect43RadioButton : R.id.aspectAutoRadioButton;
        // Only a real change calls the listener, and the flag swallows exactly one call.
        if (this.fragment.aspectGroup.getCheckedRadioButtonId() != buttonId) {
            // Set only before a check that changes the selection; otherwise the flag would stay
            // set and swallow the user's next choice.
            this.fragment.suppressCallback = true;
            this.fragment.aspectGroup.check(buttonId);
        }
    }
}
