/*
 * An ImageView shown as an overlay window whose vertical position is driven by a rebound Spring.
 * Every spring update calls LayoutManager.updateParams with the current x and the spring's value
 * as y. appear and disappear only move the spring's target, or jump its value, and the disappeared
 * flag keeps repeated appear calls from restarting the motion. pointTo sets the horizontal slot
 * and the tilt while the head is dragged, and onCapture and onRelease only change the scale. Moves
 * take effect only once the view is in a window, since updateParams skips views without a parent.
 */
package com.priroto.xploree.pratique.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.priroto.xploree.app.BlobManager;
import com.priroto.xploree.constants.BlobConstants;
import com.priroto.xploree.pratique.util.SpringConfigsHolder;

/**
 * A drop target at the bottom of the screen: it rises while the head is dragged, grows when the head
 * is captured over it, and sinks below the screen edge again. REMOVE_BLOB, when performed, turns the
 * floating helper off for good.
 */
public class DismissButton extends ImageView {

    private static final float CAPTURED_SCALE = 1.2f;
    private final BlobManager.BlobType type;
    private final LayoutManager layoutManager;
    private final int verticalMargin;
    private final BlobConstants.DismissButtonActions action;
    private final Spring ySpring;
    /**
     * Screen height in pixels. A y equal to it puts the button just below the bottom edge, which
     * is its hidden spot.
     */
    private int parentHeight;
    private int positionX;
    /**
     * Starts true to match the spring, which begins at the hidden position.
     */
    private boolean disappeared = true;

    public DismissButton(Context context, BlobManager.BlobType type, LayoutManager layoutManager, int verticalMargin,
                         int drawableId, BlobConstants.DismissButtonActions action) {
        super(context);
        this.type = type;
        this.layoutManager = layoutManager;
        this.verticalMargin = verticalMargin;
        this.action = action;
        setImageResource(drawableId);
        parentHeight = context.getResources().getDisplayMetrics().heightPixels;
        ySpring = SpringSystem.create().createSpring();
        ySpring.setSpringConfig(SpringConfigsHolder.NOT_DRAGGING);
        // The spring starts at parentHeight, so the button first appears hidden.
        ySpring.setCurrentValue(parentHeight);
        ySpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Runs on each spring tick. x is the value from the last pointTo, and 0 before the
                // first one.
                DismissButton.this.layoutManager.updateParams(DismissButton.this, positionX, (int) spring.getCurrentValue());
            }
        });
    }

    private int getButtonHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before layout getHeight is 0, so the height in the layout params is used, or 0 when
        // there are no params.
        return getHeight() > 0 ? getHeight() : (params != null ? params.height : 0);
    }

    public BlobConstants.DismissButtonActions getAction() {
        return action;
    }

    public boolean isDisappeared() {
        return disappeared;
    }

    public void appear() {
        if (disappeared) {
            disappeared = false;
            // The target leaves the button's height plus the margin above the bottom edge. For
            // example, screen 1920, button 150 and margin 60 give 1710.
            ySpring.setEndValue(parentHeight - getButtonHeight() - verticalMargin);
        }
    }

    /**
     * @param release      also undo the captured look
     * @param animate      sink with the spring, else jump below the screen edge
     * @param actionToDo   the action the head's drop performs (DISMISS_BLOB only hides the head)
     */
    public void disappear(boolean release, boolean animate, BlobConstants.DismissButtonActions actionToDo) {
        if (release) {
            onRelease();
        }
        // The button counts as hidden at once, even while the spring is still sinking.
        disappeared = true;
        if (animate) {
            ySpring.setEndValue(parentHeight);
        } else {
            // Without animation the spring value jumps straight to the hidden position.
            ySpring.setCurrentValue(parentHeight);
        }
        // The helper is turned off only for REMOVE_BLOB on a DISCOVERIES button, and the
        // preference is written even if the button was already hidden.
        if (actionToDo == BlobConstants.DismissButtonActions.REMOVE_BLOB && type == BlobManager.BlobType.DISCOVERIES) {
            BlobManager.setBlobPreference(getContext(), false);
        }
    }

    public void onCapture() {
        // The captured look is a 1.2 scale about the view's pivot, and onRelease restores 1.
        setScaleX(CAPTURED_SCALE);
        setScaleY(CAPTURED_SCALE);
    }

    public void onRelease() {
        setScaleX(1f);
        setScaleY(1f);
    }

    public void onParentHeightRefreshed() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Targets set before this call keep the old height until the next appear or disappear.
        parentHeight = metrics.heightPixels;
    }

    /**
     * Spreads the buttons evenly across the width (index of count) and leans each a little
     * towards the dragged head at (x, y).
     */
    public void pointTo(float x, float y, int index, int count) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The width is split into count + 1 gaps. With a width of 1080 and two buttons the centres
        // are 360 and 720, and positionX is the centre minus half the button's width.
        positionX = (index + 1) * screenWidth / (count + 1) - getWidth() / 2;
        float dx = x - (positionX + getWidth() / 2f);
        float dy = y - (parentHeight - getButtonHeight() - verticalMargin);
        // The tilt is the angle from the button's resting spot to the head, divided by 6. Since
        // |dy| + 1 is positive, the angle stays within 90 degrees either way, so the tilt stays
        // within 15. For example, dx 300 and dy 300 give about 7.5.
        setRotation((float) Math.toDegrees(Math.atan2(dx, Math.abs(dy) + 1)) / 6f);
        // The new x is applied at once with the spring's current y, without waiting for a spring
        // tick.
        layoutManager.updateParams(this, positionX, (int) ySpring.getCurrentValue());
    }
}
