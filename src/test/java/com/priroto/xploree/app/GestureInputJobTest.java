/*
 * Drives gesture typing through ImeHost by synthesizing touch streams on the keyboard view from
 * the keys' geometry, then checks the committed text with gestures on and after the glide
 * preference is turned off.
 */
package com.priroto.xploree.app;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.priroto.ime.keyboard.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gesture (batch) input: a finger drawn across the letters of a word on the keyboard commits the word. */
@RunWith(RobolectricTestRunner.class)
public class GestureInputJobTest {
    /** DOWN on the first letter's key, MOVEs in small steps through the others' middles, UP on the last. */
    static void swipe(ImeHost h, String letters) {
        // One clock advances 10 ms per move, so the stroke is a continuous drag; for example, four
        // letters give 3 × 8 = 24 moves over 240 ms, then the UP 10 ms later.
        long t = SystemClock.uptimeMillis();
        float[] from = null;
        for (int i = 0; i < letters.length(); i++) {
            Key key = h.key(letters.charAt(i));
            // Each target is the key's centre, so small layout differences do not push the finger
            // onto a neighbouring key.
            float[] to = {key.getX() + key.getWidth() / 2f, key.getY() + key.getHeight() / 2f};
            if (from == null) {
                h.keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, to[0], to[1], 0));
            } else {
                // Eight evenly spaced steps run from the previous centre, s/8 of the way each
                // time, reaching the new centre exactly at s = 8.
                for (int s = 1; s <= 8; s++) {
                    t += 10;
                    h.keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE,
                            from[0] + (to[0] - from[0]) * s / 8, from[1] + (to[1] - from[1]) * s / 8, 0));
                }
            }
            from = to;
        }
        // letters must be non-empty, because from is set only inside the loop.
        h.keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, from[0], from[1], 0));
        ImeHost.idle();
    }

    @Test
    public void swipesAcrossTheLettersOfWordsCommitTheWordsAndAScribbleNothing() throws Exception {
        ImeLanguages.newProcess();
        ImeHost h = new ImeHost();
        swipe(h, "word");
        ImeHost.await(() -> h.text().equals("word"));
        h.tap(' ');
        swipe(h, "the");
        ImeHost.await(() -> h.text().equals("word the"));
        swipe(h, "qaz"); // no word runs along q-a-z: nothing is committed
        assertEquals("word the", h.text());

        PreferenceManager.getDefaultSharedPreferences(h.ime).edit().putBoolean("glide", false).commit();
        // startInputAgain follows the preference write, so the next swipe runs under the new
        // setting.
        h.startInputAgain();
        swipe(h, "word"); // gesture input off: the key under the lift is typed
        ImeHost.await(() -> !h.text().equals("word the"));
        // With gestures off, the drag counts as a single press of the key under the lift, d, so
        // only that letter is added.
        assertEquals("word thed", h.text());
    }
}
