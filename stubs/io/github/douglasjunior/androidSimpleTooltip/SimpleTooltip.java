// Stand-in for Android Simple Tooltip's SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip, not
// served): a popup bubble with a text and an arrow pointing at the anchor view, on the side the gravity
// names; a touch inside or outside dismisses it when asked to.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    public interface OnShowListener {
        void onShow(SimpleTooltip tooltip);
    }

    private final Builder builder;
    private final PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        TextView text = new TextView(context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setPadding(pad, pad, pad, pad);
        if (builder.maxWidth > 0) text.setMaxWidth((int) builder.maxWidth);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(builder.backgroundColor);
        bubble.setCornerRadius(pad);
        text.setBackground(bubble);

        boolean vertical = builder.gravity == Gravity.TOP || builder.gravity == Gravity.BOTTOM;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        View arrow = new ArrowView(context, builder.arrowColor, builder.gravity);
        int arrowSize = (int) (12 * density);
        boolean arrowFirst = builder.gravity == Gravity.BOTTOM || builder.gravity == Gravity.END
                || builder.gravity == Gravity.RIGHT;
        if (builder.showArrow && arrowFirst) content.addView(arrow, arrowSize, arrowSize);
        content.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (builder.showArrow && !arrowFirst) content.addView(arrow, arrowSize, arrowSize);
        if (builder.dismissOnInsideTouch) content.setOnClickListener(v -> dismiss());

        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setClippingEnabled(false);
        popup.setFocusable(builder.modal);
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popup.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (builder.dismissOnOutsideTouch) dismiss();
                return builder.modal;
            }
            return false;
        });
        popup.setOnDismissListener(() -> {
            if (builder.onDismissListener != null) builder.onDismissListener.onDismiss(SimpleTooltip.this);
        });
        if (builder.animated) popup.setAnimationStyle(android.R.style.Animation_Toast);
    }

    /** Shows the bubble beside the anchor, on the gravity's side, once the anchor is laid out. */
    public void show() {
        final View anchor = builder.anchorView;
        if (anchor == null || anchor.getWindowToken() == null) return;
        anchor.post(() -> {
            if (anchor.getWindowToken() == null) return;
            View content = popup.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
            int[] at = new int[2];
            anchor.getLocationOnScreen(at);
            int x, y;
            switch (builder.gravity) {
                case Gravity.TOP:
                    x = at[0] + (anchor.getWidth() - w) / 2;
                    y = at[1] - h;
                    break;
                case Gravity.START:
                case Gravity.LEFT:
                    x = at[0] - w;
                    y = at[1] + (anchor.getHeight() - h) / 2;
                    break;
                case Gravity.END:
                case Gravity.RIGHT:
                    x = at[0] + anchor.getWidth();
                    y = at[1] + (anchor.getHeight() - h) / 2;
                    break;
                default:
                    x = at[0] + (anchor.getWidth() - w) / 2;
                    y = at[1] + anchor.getHeight();
            }
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            if (!builder.transparentOverlay) {
                View root = content.getRootView();
                if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                    // When transparentOverlay is false, this stub dims the whole window behind the
                    // popup with the window's dim flag, while the library draws its own overlay
                    // view, which can leave the anchor uncovered.
                    params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    params.dimAmount = 0.3f;
                    ((WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
                }
            }
            if (builder.onShowListener != null) builder.onShowListener.onShow(SimpleTooltip.this);
        });
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        if (popup.isShowing()) popup.dismiss();
    }

    /** The arrow: a triangle pointing back at the anchor. */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int gravity;

        ArrowView(Context context, int color, int gravity) {
            super(context);
            paint.setColor(color);
            this.gravity = gravity;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            path.reset();
            switch (gravity) {
                case Gravity.TOP:
                    path.moveTo(0, 0); path.lineTo(w, 0); path.lineTo(w / 2, h);
                    break;
                case Gravity.START:
                case Gravity.LEFT:
                    path.moveTo(0, 0); path.lineTo(0, h); path.lineTo(w, h / 2);
                    break;
                case Gravity.END:
                case Gravity.RIGHT:
                    path.moveTo(w, 0); path.lineTo(w, h); path.lineTo(0, h / 2);
                    break;
                default:
                    path.moveTo(0, h); path.lineTo(w, h); path.lineTo(w / 2, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private boolean showArrow = true;
        private float maxWidth;
        private boolean transparentOverlay = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private int backgroundColor = Color.DKGRAY;
        private int arrowColor = Color.DKGRAY;
        private int textColor = Color.WHITE;
        private boolean modal;
        private OnDismissListener onDismissListener;
        private OnShowListener onShowListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        /** Widest the bubble may be, in pixels. */
        public Builder maxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder onShowListener(OnShowListener onShowListener) {
            this.onShowListener = onShowListener;
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) throw new IllegalArgumentException("Anchor view not specified.");
            return new SimpleTooltip(this);
        }
    }
}
