package com.priroto.ime.expressions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.priroto.ime.R;
import com.priroto.ime.emoji.EmojiPageKeyboardView;
import com.priroto.ime.keyboard.Key;
import com.priroto.xploree.app.ImeHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The emoji key on the keyboard opens the expressions screen; a tapped emoji goes to the field. */
@RunWith(RobolectricTestRunner.class)
public class EmojiKeyJobTest {

    private ImeHost host;

    @After
    public void tearDown() {
        if (host != null) host.closeWindow();
    }

    /** The palette's page on show, once its emoji have loaded. */
    private static EmojiPageKeyboardView pageOnShow(ImeHost host) throws InterruptedException {
        ViewPager pager = host.inputView.findViewById(R.id.emoji_keyboard_pager);
        for (int i = 0; i < 100; i++) {
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) return (EmojiPageKeyboardView) pager.getChildAt(c);
            }
            Thread.sleep(50);
            host.layout();
        }
        return null;
    }

    private static void tap(EmojiPageKeyboardView page, Key key) {
        ImeHost.touch(page, key.getX() + key.getWidth() / 2f, key.getY() + key.getHeight() / 2f);
    }

    @Test
    public void theEmojiKeyOpensThePaletteWhoseEmojiAreTypedAndABCGoesBack() throws Exception {
        host = new ImeHost();
        host.showWindow();
        host.type("hi");
        host.tap(-11);
        assertEquals(View.VISIBLE, host.inputView.findViewById(R.id.expressions_screen).getVisibility());
        assertEquals(View.VISIBLE, host.inputView.findViewById(R.id.emojis_screen).getVisibility());
        assertEquals(View.GONE, host.keyboardView.getVisibility());

        EmojiPageKeyboardView page = pageOnShow(host);
        assertNotNull(page);
        Key first = page.getKeyboard().getSortedKeys().get(0), second = page.getKeyboard().getSortedKeys().get(1);
        tap(page, first);
        tap(page, second);
        assertEquals("hi" + first.getLabel() + second.getLabel(), host.text());

        // a touch that slides off its emoji onto another types neither
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.getX() + 2, first.getY() + 2, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, second.getX() + 2, second.getY() + 2, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, second.getX() + 2, second.getY() + 2, 0));
        ImeHost.idle();
        assertEquals("hi" + first.getLabel() + second.getLabel(), host.text());

        View abc = host.inputView.findViewById(R.id.expression_keyboard_alphabet_left);
        ImeHost.touch(abc, abc.getWidth() / 2f, abc.getHeight() / 2f);
        assertEquals(View.VISIBLE, host.keyboardView.getVisibility());
        assertEquals(View.GONE, host.inputView.findViewById(R.id.expressions_screen).getVisibility());
    }
}
