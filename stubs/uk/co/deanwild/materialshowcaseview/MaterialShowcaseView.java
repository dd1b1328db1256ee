// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview, not served): an overlay over the
// activity that dims all but a circle around the target view and shows a text and a dismiss button;
// a single-use showcase is shown once per id.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private static final String PREFS = "material_showcaseview_prefs";

    private View target;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();
    private final TextView contentView;
    private final TextView dismissView;
    private IShowcaseListener listener;
    private String singleUseId;
    private boolean renderOverNavigationBar;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        maskPaint.setColor(Color.argb(0xDD, 0, 0, 0));
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        dismissView = new TextView(context);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setPadding(0, pad, 0, 0);
        dismissView.setOnClickListener(v -> hide());
        box.addView(contentView);
        box.addView(dismissView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Adds the overlay to the activity; false when a single-use showcase was shown before. */
    public boolean show(Activity activity) {
        if (singleUseId != null) {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean("status_" + singleUseId, false)) return false;
            prefs.edit().putBoolean("status_" + singleUseId, true).apply();
        }
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        if (!renderOverNavigationBar) {
            View content = parent.findViewById(android.R.id.content);
            if (content instanceof ViewGroup) parent = (ViewGroup) content;
        }
        // The overlay is added at once, with no fade-in, while the library animates the showcase
        // in by default.
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onShowcaseDisplayed(this);
        return true;
    }

    /** Takes the overlay away and tells the listener. */
    public void hide() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.onShowcaseDismissed(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true; // the overlay takes the touches away from the screen under it
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mask.reset();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null) {
            int[] at = new int[2], self = new int[2];
            target.getLocationInWindow(at);
            getLocationInWindow(self);
            float cx = at[0] - self[0] + target.getWidth() / 2f;
            float cy = at[1] - self[1] + target.getHeight() / 2f;
            mask.addCircle(cx, cy, Math.max(target.getWidth(), target.getHeight()) / 2f, Path.Direction.CW);
        }
        canvas.drawPath(mask, maskPaint);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.maskPaint.setColor(maskColour);
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            showcaseView.dismissView.setText(dismissText);
            return this;
        }

        public Builder setDismissTextColor(int textColour) {
            showcaseView.dismissView.setTextColor(textColour);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentView.setText(text);
            return this;
        }

        public Builder setContentTextColor(int textColour) {
            showcaseView.contentView.setTextColor(textColour);
            return this;
        }

        public Builder renderOverNavigationBar() {
            showcaseView.renderOverNavigationBar = true;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        public Builder singleUse(String showcaseID) {
            showcaseView.singleUseId = showcaseID;
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
