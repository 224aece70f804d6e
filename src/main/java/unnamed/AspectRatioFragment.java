/*
 * Builds a settings page for choosing the aspect ratio of a VideoPlayerView, which it finds in the
 * hosting activity by the view id passed as the "playerId" argument. Radio button changes go to
 * AspectRatioListener, which writes the choice to the player. The player's aspect ratio stream is
 * observed on the main thread and handed to AspectRatioCheckConsumer, with errors going to
 * AspectRatioErrorConsumer. The suppressCallback flag is shared with AspectRatioListener so that
 * one check change can be skipped. The subscription lasts from onCreateView() until
 * onDestroyView().
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.infomir.stalkertv.extensions.videoplayer.VideoPlayerView;
import com.infomir.stalkertv.extensions.views.RadioGroupFocused;
import com.infomir.stalkertv.optix.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class AspectRatioFragment extends BaseFragment implements PlayerSettingsPage {

    RadioGroupFocused aspectGroup;

    /**
     * Read and cleared by AspectRatioListener: while it is true, the next check change is not
     * written to the player.
     */
    boolean suppressCallback = false;

    private Subscription aspectSubscription;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int playerId;
        Bundle arguments = getArguments();
        // The value -1 marks a missing argument, so with no bundle or no id the page creates no
        // view.
        if (arguments == null || (playerId =
                arguments.getInt("playerId", -1)) == -1) {
            return null;
        }

        VideoPlayerView playerView = activity.findViewById(playerId);
        if (playerView == null) {
            return null;
        }

        View contentView = inflater.inflate(R.layout.fragment_video_player_settngs_aspect_ratio,
                container, false);
        aspectGroup = contentView.findViewById(R.id.aspectRadioGroup);

        aspectGroup.setOnCheckedChangeListener(new AspectRatioListener(this, playerView));

        // Kept so onDestroyView() can pass it to unsubscribe() and then null it; a second
        // onDestroyView() skips it.
        aspectSubscription = playerView.getAspectRatio().asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AspectRatioCheckConsumer(this), AspectRatioErrorConsumer.INSTANCE);
        aspectGroup.setFocusLostListener(new PlayerFocusAction(playerView));
        return contentView;
    }

    // Aspect ratio stream errors are ignored
    static final void ignoreError() {}

    @Override
    public final void onDestroyView() {
        if (aspectSubscription != null) {
            aspectSubscription.unsubscribe();
            aspectSubscription = null;
        }
        super.onDestroyView();
    }
}
