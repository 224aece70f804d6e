/*
 * Forwards the user's radio choice to the player's setAspectRatio(), unless the owning fragment
 * has asked for one change to be skipped.
 */
package unnamed;

import android.widget.RadioGroup;

import com.infomir.stalkertv.extensions.videoplayer.VideoPlayerView;
import com.infomir.stalkertv.optix.R;

final class AspectRatioListener implements RadioGroup.OnCheckedChangeListener {

    private final AspectRatioFragment fragment;

    private final VideoPlayerView playerView;

    AspectRatioListener(AspectRatioFragment fragment, VideoPlayerView playerView) {
        this.fragment = fragment;
        this.playerView = playerView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        // The skip applies once: the flag is cleared here, so only a single event is swallowed.
        if (fragment.suppressCallback) {
            fragment.suppressCallback = false;
            return;
        }

        // aspectAutoRadioButton maps to 0, aspect169RadioButton to 1 and aspect43RadioButton to 2;
        // any other id leaves the player unchanged.
        switch (checkedId) {
            case R.id.aspectAutoRadioButton:
                playerView.setAspectRatio(0);
                break;

            case R.id.aspect169RadioButton:
                playerView.setAspectRatio(1);
                break;

            case R.id.aspect43RadioButton:
                playerView.setAspectRatio(2);
                break;
        }

    }
}
