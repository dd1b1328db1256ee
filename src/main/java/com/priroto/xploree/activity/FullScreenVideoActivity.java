/*
 * Moves the single shared VideoLayout from wherever it sits into this activity's container. It
 * then registers the activity as the layout's exit listener, so the layout can close this screen.
 * The layout is owned by VideoLayoutHolder, not by this screen, so the activity only reparents it.
 */
package com.priroto.xploree.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priroto.xploree.R;
import com.priroto.xploree.controller.VideoLayoutHolder;
import com.priroto.xploree.view.VideoLayout;

/**
 * Full-screen video: takes the VideoLayout that VideoLayoutHolder holds out of its card into this
 * screen, keeps playing as extra VideoLayout.PLAY_VIDEO says, and on leaving gives it back to
 * the card (VideoLayout.showVideoViewInNormalMode).
 */
public class FullScreenVideoActivity extends BaseAppCompatActivity implements VideoLayout.FullScreenExitListener {

    private VideoLayout videoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        FrameLayout container = findViewById(R.id.full_screen_video_container);
        videoLayout = VideoLayoutHolder.getInstance().getVideoLayout();
        // Nothing is stored in the holder, so there is nothing to show.
        if (videoLayout == null) {
            finish();
            return;
        }
        // A view can have only one parent; addView would throw if the layout were still attached
        // to its card.
        if (videoLayout.getParent() != null) {
            ((ViewGroup) videoLayout.getParent()).removeView(videoLayout);
        }
        container.addView(videoLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        videoLayout.setFullScreenListener(this);
        // A missing extra means the video stays paused.
        videoLayout.setPlayWhenReady(getIntent().getBooleanExtra(VideoLayout.PLAY_VIDEO, false));
    }

    @Override
    public void onFullScreenExit() {
        finish();
    }

    /**
     * Back hands the layout back to its card before finishing; the null check covers the early
     * finish in onCreate.
     */
    @Override
    public void onBackPressed() {
        if (videoLayout != null) {
            videoLayout.showVideoViewInNormalMode();
        }
        finish();
    }
}
