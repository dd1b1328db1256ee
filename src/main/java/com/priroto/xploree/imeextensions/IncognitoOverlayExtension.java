package com.priroto.xploree.imeextensions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priroto.xploree.R;

/**
 * Full-area notice with an OK button that asks the manager to dismiss this overlay. Its height and
 * keyboard visibility are copied from whatever extension is current beneath it, so the notice
 * covers exactly that area.
 */
public class IncognitoOverlayExtension extends BaseOverlayExtension {

    private final XploreeExtensionManager extensionManager;
    private final RelativeLayout incognitoLayout;
    private final Context context;

    public IncognitoOverlayExtension(Context context, final XploreeExtensionManager extensionManager) {
        this.extensionManager = extensionManager;
        this.context = context;
        incognitoLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.incognito_message, null);
        TextView okButton = incognitoLayout.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extensionManager.dismissOverlayExtension();
            }
        });
        // Returning true consumes every touch on the layout, so taps cannot reach views under the
        // overlay.
        incognitoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        if(incognitoLayout != null) {
            // Removing the listener stops the layout from swallowing touches once the overlay is
            // gone.
            incognitoLayout.setOnTouchListener(null);
        }
    }

    @Override
    public int getHeight() {
        // The manager must have a current extension, because its height is read directly.
        return extensionManager.getCurrentExtension().getHeight();
    }

    @Override
    public boolean shouldShowKeyboard() {
        return extensionManager.getCurrentExtension().shouldShowKeyboard();
    }

    @Override
    public View getView() {
        return incognitoLayout;
    }

    @Override
    public void hideNow() {

    }
}
