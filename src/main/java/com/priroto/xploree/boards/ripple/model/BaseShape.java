/*
 * ShapeRipple calls onSetup each time a shape is assigned, then onDraw once per ring on every
 * frame, always with the same Paint instance.
 */
package com.priroto.xploree.boards.ripple.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A shape that ShapeRipple draws for each of its ripples.
 */
public abstract class BaseShape {

    public abstract void onSetup(Context context, Paint paint);

    public abstract void onDraw(Canvas canvas, int posX, int posY, float radius, int paintColor, int alphaVal, Paint paint);
}
