/*
 * Wraps a back button and a ColorSeekBar and forwards their events to an ActionListener supplied
 * by the caller. Back clicks call backFromColorSeekbar, and each colour change passes the colour
 * int to colorSelectedForPen. The wiring happens in onFinishInflate. The listener can be set
 * later, because it is null-checked at every event.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.priroto.api.utils.ObservableUtils;
import com.priroto.xploree.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import com.jakewharton.rxbinding2.view.RxView;

public class ColorSeekbarLayout extends RelativeLayout {
    private ActionListener actionListener;
    private ColorSeekBar colorSeekBar;

    public ColorSeekbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initializeColorSeekbar() {
        // Seeds the bar with colours from a resource array, a 0–100 position range and a starting
        // bar position of 90.
        colorSeekBar.setColorSeeds(R.array.seek_bar_colors);
        colorSeekBar.setMaxPosition(100);
        colorSeekBar.setThumbHeight(30);
        colorSeekBar.setColorBarPosition(90);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View backBtn = findViewById(R.id.color_seekbar_back_btn);
        colorSeekBar = findViewById(R.id.seekbar_color_slider);
        // throttleFirst keeps only the first click in each 400 ms window, so a double tap triggers
        // one back action. Stream errors go to the shared generic error action.
        RxView.clicks(backBtn).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (actionListener != null) {
                actionListener.backFromColorSeekbar();
            }
        }, ObservableUtils.GENERIC_ERROR_ACTION);

        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int progress, int color) {
                // Exceptions thrown by the listener are logged here instead of propagating into
                // the seek bar's callback.
                try {
                    if (actionListener != null) {
                        actionListener.colorSelectedForPen(color);
                    }
                } catch (Exception e) {
                    Timber.e(e, "exception on color changed");
                }
            }
        });
        initializeColorSeekbar();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    interface ActionListener {
        void backFromColorSeekbar();

        /**
         * Called with the colour int reported by the seek bar.
         */
        void colorSelectedForPen(int position);
    }
}
