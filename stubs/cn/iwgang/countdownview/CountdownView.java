// Stand-in for CountdownView (cn.iwgang.countdownview, not served): shows the time left as
// days/hours/minutes/seconds and counts it down once a second while started.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Unlike the library's CountdownView, a View that draws its own digits, this stub is a TextView
 * that always shows days:hours:minutes:seconds. For example, 90061000 ms shows 01:01:01:01.
 */
public class CountdownView extends AppCompatTextView {

    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            updateShow(Math.max(0, left));
            if (left > 0) postDelayed(this, 1000);
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down from the given milliseconds. */
    public void start(long millisecond) {
        removeCallbacks(tick);
        if (millisecond <= 0) {
            updateShow(0);
            return;
        }
        endTime = SystemClock.elapsedRealtime() + millisecond;
        tick.run();
    }

    /** Shows the given milliseconds left; 0 also ends a running count. */
    public void updateShow(long ms) {
        if (ms == 0) removeCallbacks(tick);
        long seconds = ms / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d:%02d",
                seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
