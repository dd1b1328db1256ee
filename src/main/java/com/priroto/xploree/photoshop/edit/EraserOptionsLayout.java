/*
 * Exposes an eraser-size seek bar and forwards each progress value it emits to the registered
 * ActionListener, which ErasableViewLayout turns into a stroke width.
 */
package com.priroto.xploree.photoshop.edit;

import com.jakewharton.rxbinding2.widget.RxSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.priroto.xploree.R;

import io.reactivex.functions.Consumer;

public class EraserOptionsLayout extends RelativeLayout {
    private SeekBar seekBar;
    private ActionListener actionListener;

    interface ActionListener {
        void eraserSizeChanged(int size);
    }

    public EraserOptionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        seekBar = findViewById(R.id.eraser_size_seekBar);
        // The subscription is made once at inflation. Values emitted before setActionListener is
        // called are dropped by the null check below.
        RxSeekBar.changes(seekBar).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer progress) throws Exception {
                if (actionListener != null) {
                    actionListener.eraserSizeChanged(progress);
                }
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
