/*
 * draw rebuilds a single reused path from the current bounds on every call and fills it with the
 * paint set at construction. setAlpha and setColorFilter only change that paint and ask for a
 * redraw.
 */
package com.priroto.xploree.boards.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A solid triangle filling its bounds, pointing left (0), up (1), right (2) or down (3); the
 * board item actions popup points it at the item it belongs to.
 */
public class ArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Any value other than 0, 2 or 3, including 1, falls to the default case and draws the upward
     * arrow.
     */
    private final int direction;

    public ArrowDrawable(int color, int direction) {
        this.direction = direction;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The path is reused across draws, so it must be cleared before new points are added.
        path.reset();
        switch (direction) {
            case 0:
                path.moveTo(b.left, b.exactCenterY());
                path.lineTo(b.right, b.top);
                path.lineTo(b.right, b.bottom);
                break;
            case 2:
                path.moveTo(b.right, b.exactCenterY());
                path.lineTo(b.left, b.bottom);
                path.lineTo(b.left, b.top);
                break;
            // Example: bounds (0,0,20,10) put the tip at (10,10) and the base along the top edge
            // from (0,0) to (20,0).
            case 3:
                path.moveTo(b.exactCenterX(), b.bottom);
                path.lineTo(b.left, b.top);
                path.lineTo(b.right, b.top);
                break;
            default:
                path.moveTo(b.exactCenterX(), b.top);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.left, b.bottom);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The corners outside the triangle are left uncovered and alpha can be lowered, so the
        // drawable is never reported as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
