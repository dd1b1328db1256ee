/*
 * Two-option panel for sending an edit either as a sticker or as an image. onFinishInflate finds
 * both option views, loads an SVG raw resource into each icon, and subscribes to clicks on each
 * option. Each click is forwarded to the ActionListener passed to setListener; clicks made before
 * a listener is set do nothing.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class SendAsLayout extends LinearLayout {

    interface ActionListener {

        void sendAsSticker();

        void sendAsImage();
    }

    private View sendAsStickerOption;
    private View sendAsImageOption;

    private ActionListener listener;

    public SendAsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sendAsStickerOption = findViewById(R.id.send_as_sticker_option);
        UniversalImageView stickerImageView = findViewById(R.id.send_as_sticker_image_view);
        sendAsImageOption = findViewById(R.id.send_as_image_option);
        UniversalImageView imageImageView = findViewById(R.id.send_as_image_image_view);

        // Both icons are fixed raw SVG resources with the gallery drawable as a placeholder, and
        // they are loaded once at inflate.
        stickerImageView.loadImageCenterCrop(R.raw.send_as_sticker, "image/svg", R.drawable.ic_menu_gallery);
        imageImageView.loadImageCenterCrop(R.raw.send_as_image, "image/svg", R.drawable.ic_menu_gallery);

        // throttleFirst passes the first click and drops others within 400 ms. Each option has its
        // own throttle, so quick taps on both options fire both callbacks.
        RxView.clicks(sendAsStickerOption).throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if(listener != null){
                        listener.sendAsSticker();
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);

        RxView.clicks(sendAsImageOption).throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if(listener != null){
                        listener.sendAsImage();
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);
    }

    /**
     * May be called at any time; the click lambdas read the field on each click, so a later
     * listener replaces an earlier one.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
