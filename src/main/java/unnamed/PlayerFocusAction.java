/*
 * Runnable that holds one player view and asks it for focus each time it runs; scheduling the run
 * is up to the caller.
 */
package unnamed;

import com.infomir.stalkertv.extensions.videoplayer.VideoPlayerView;

/**
 * When the focus leaves the aspect ratio choice, it goes back to the player.
 */
final class PlayerFocusAction implements Runnable {

    private final VideoPlayerView playerView;

    PlayerFocusAction(final VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void run() {
        this.playerView.requestFocus();
    }
}
