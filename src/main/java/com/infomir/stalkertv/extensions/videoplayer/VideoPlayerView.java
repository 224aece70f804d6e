/*
 * Plays a stream in a VideoView that either fills the frame or is boxed to a ratio. setAspectRatio
 * publishes the ratio and requests layout, and onMeasure reads the current value to size the video
 * child before the frame measures it. Subscribers of getAspectRatio get the ratio at once and
 * again on each change.
 */
package com.infomir.stalkertv.extensions.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import rx.subjects.BehaviorSubject;

/**
 * The player: a video view sized to the aspect ratio in use, 0 auto (the whole view), 1 16:9 or
 * 2 4:3, as large as fits and centred.
 */
public class VideoPlayerView extends FrameLayout {

    private final VideoView videoView;
    private final BehaviorSubject<Integer> aspectRatio = BehaviorSubject.create(0);

    public VideoPlayerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        this.videoView = new VideoView(context);
        addView(this.videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The aspect ratio in use, now and after each change.
     */
    public BehaviorSubject<Integer> getAspectRatio() {
        return this.aspectRatio;
    }

    public void setAspectRatio(final int aspectRatio) {
        this.aspectRatio.onNext(aspectRatio);
        // The value is published first so that the measure pass this triggers reads it.
        requestLayout();
    }

    public void play(final String url) {
        this.videoView.setVideoURI(Uri.parse(url));
        this.videoView.start();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int ratio = this.aspectRatio.getValue();
        int videoWidth = width;
        int videoHeight = height;
        // Any ratio other than 1 is taken as 4:3. For 16:9 in 1920 by 1200: width is min(1920,
        // round(1200 × 16/9) = 2133) = 1920, and height is min(1200, round(1920 ÷ 16/9) = 1080) =
        // 1080, leaving bands above and below.
        if (ratio != 0) {
            final float wanted = ratio == 1 ? 16f / 9 : 4f / 3;
            videoWidth = Math.min(width, Math.round(height * wanted));
            videoHeight = Math.min(height, Math.round(videoWidth / wanted));
        }
        // The sizes go on the child's params before super.onMeasure, which measures the child from
        // them; the CENTER gravity then centres it.
        final LayoutParams params = (LayoutParams) this.videoView.getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
