/*
 * Progress overlay made of a spinner and a TextSwitcher that cycles through messages. The
 * constructor inflates the child layout, and onFinishInflate then finds the spinner and the
 * switcher and sets their slide animations. showProgress shows the layout, starts the spinner and
 * starts a timer that changes the message every 3 seconds; hideProgress stops the spinner and the
 * timer. showFailure hides the progress, shows one message, and returns an Observable that hides
 * the whole layout after a delay.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;

import com.priroto.xploree.R;
import com.victor.loading.rotate.RotateLoading;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SwitchTextProgressLayout extends FrameLayout {

    private Disposable progressTextsDisposable;

    private RotateLoading rotateLoading;
    private TextSwitcher progressTextSwitcher;

    private String[] progressTexts;

    public SwitchTextProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children are inflated here, so they already exist when onFinishInflate looks them
        // up.
        LayoutInflater layoutInflater =
                (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.switch_text_progress_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rotateLoading = this.findViewById(R.id.progress_rotate_loading);
        progressTextSwitcher = this.findViewById(R.id.progress_text_switcher);
        progressTextSwitcher.setInAnimation(getContext(),
                android.R.anim.slide_in_left);
        progressTextSwitcher.setOutAnimation(getContext(),
                android.R.anim.slide_out_right);
    }

    void showProgress(String[] progressTexts) {
        this.progressTexts = progressTexts;
        setVisibility(View.VISIBLE);
        rotateLoading.start();

        //switch texts every 3 seconds
        progressTextsDisposable = Observable.intervalRange(0, progressTexts.length, 0, 3,
                TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long index) -> {
                    // intervalRange emits 0 to length-1, the first at once and then one every 3 s,
                    // and then completes. With 3 texts they appear at 0, 3 and 6 s, and the last
                    // one stays. The modulo keeps the index in range, and an empty array emits
                    // nothing.
                    progressTextSwitcher.setText(progressTexts[(int)(index % progressTexts.length)]);
                });
    }

    public Observable<Long> showFailure(String text, int delay) {
        // Stops the spinner and the cycling first, so no later timer tick overwrites the failure
        // text.
        hideProgress();

        progressTextSwitcher.setText(text);

        // Nothing happens until the caller subscribes. With delay 2, the text is cleared and the
        // layout set GONE 2 s after subscribing; disposing earlier leaves the layout visible.
        return Observable.timer(delay, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    progressTextSwitcher.clearAnimation();
                    progressTextSwitcher.setText("");
                    setVisibility(View.GONE);
                });
    }

    void hideProgress() {
        // Leaves the layout visible; only the timer from showFailure sets it GONE.
        progressTextSwitcher.clearAnimation();
        progressTextSwitcher.setText("");
        rotateLoading.stop();
        clearProgressDisposable();
    }

    void clearProgressDisposable() {
        // The null and isDisposed checks let this run before showProgress, or more than once, with
        // no effect.
        if(progressTextsDisposable != null && !progressTextsDisposable.isDisposed()) {
            progressTextsDisposable.dispose();
        }
    }
}
