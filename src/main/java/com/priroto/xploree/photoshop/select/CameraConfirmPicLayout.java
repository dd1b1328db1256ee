/*
 * A confirmation overlay that shows a just-captured picture with a tick button and a cancel
 * button. When it is inflated it finds its image views, loads the button icons, and subscribes to
 * their clicks. Each click is throttled and forwarded to an ActionListener; in this document,
 * CameraLayout is that listener.
 */
package com.priroto.xploree.photoshop.select;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class CameraConfirmPicLayout extends RelativeLayout {

    /**
     * Receives the user's decision about the picture shown by loadPic.
     */
    interface ActionListener {
        void confirmPic();

        void cancelPic();
    }

    private ActionListener listener;
    private UniversalImageView picImageView;


    public CameraConfirmPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Depends on onFinishInflate having already run, because picImageView is assigned there. The
     * gallery drawable is passed alongside the uri to loadImageCenterCrop.
     */
    void loadPic(Uri uri) {
        picImageView.loadImageCenterCrop(uri, R.drawable.ic_menu_gallery);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        picImageView = findViewById(R.id.pic_to_be_confirmed);
        UniversalImageView okPic = findViewById(R.id.camera_pic_confirm);
        okPic.loadImageCenterCrop(R.raw.camera_pic_confirm, "image/svg", R.drawable.crop_action_tick_mark);

        // throttleFirst lets the first tap through and drops any repeat tap within the next 500
        // ms, so a double tap confirms only once.
        RxView.clicks(okPic).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v) -> {
                    // Clicks that arrive before setListener is called are silently dropped.
                    if (listener != null) {
                        listener.confirmPic();
                    }

                }
                , throwable -> {
                    Timber.e("exception on click of camera pic confirm");
                }
        );

        UniversalImageView cancelPic = findViewById(R.id.camera_pic_cancel);
        cancelPic.loadImageCenterCrop(R.raw.camera_pic_cancel, "image/svg", R.drawable.close);

        // Uses the same 500 ms throttle as the confirm button, so a quick double tap on cancel is
        // handled once.
        RxView.clicks(cancelPic).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v) -> {
                    if (listener != null) {
                        listener.cancelPic();
                    }

                }
                , throwable -> {
                    Timber.e("exception on click of camera pic cancel");
                }
        );
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
