/*
 * Describes one overlay view as a fixed set of values. Callers fill a Builder with the view, its
 * size, its gravity and its margins, and create() copies them into a Floater whose final fields
 * never change afterwards. Fields left unset stay zero, except gravity, which starts as top-left.
 * The getters only hand back the copied values, so a layout can read them at any time during
 * measure and placement.
 */
package com.priroto.xploree.utils;

import android.view.Gravity;
import android.view.View;

/**
 * A view floating over a card (the ask action's chat icon): its size, its gravity inside the card and margins
 * that shift it from there. PrestoCardLayout measures and places it.
 */
public class Floater {
    private final View view;
    private final int width;
    private final int height;
    /**
     * A combination of android.view.Gravity flags, such as Gravity.BOTTOM | Gravity.RIGHT, that
     * picks the corner or edge of the card the view sits against.
     */
    private final int gravity;
    private final int leftMargin;
    private final int rightMargin;
    private final int topMargin;
    private final int bottomMargin;

    private Floater(Builder builder) {
        view = builder.view;
        width = builder.width;
        height = builder.height;
        gravity = builder.gravity;
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
        topMargin = builder.topMargin;
        bottomMargin = builder.bottomMargin;
    }

    public View getView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getGravity() {
        return gravity;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public static class Builder {
        private View view;
        private int width;
        private int height;
        /**
         * Top-left unless setGravity is called, so a Floater built without it sits in the card's
         * top-left corner.
         */
        private int gravity = Gravity.TOP | Gravity.LEFT;
        private int leftMargin;
        private int rightMargin;
        private int topMargin;
        private int bottomMargin;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        /**
         * Each call takes a snapshot of the builder's current values, so later setter calls on the
         * same builder don't change Floaters already created.
         */
        public Floater create() {
            return new Floater(this);
        }
    }
}
