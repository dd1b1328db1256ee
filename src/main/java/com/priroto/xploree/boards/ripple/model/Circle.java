/*
 * Draws a circle centred at the given point with the given radius, setting only the shared Paint's
 * color, so whether it is filled or outlined follows the Paint's current style.
 */
package com.priroto.xploree.boards.ripple.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Circle extends BaseShape {

    @Override
    public void onSetup(Context context, Paint paint) {

        //left empty
    }

    @Override
    public void onDraw(Canvas canvas, int posX, int posY, float radius, int paintColor, int alphaVal, Paint paint) {
        paint.setColor(paintColor);
        canvas.drawCircle(posX, posY, radius, paint);
    }

}
