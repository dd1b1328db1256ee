/*
 * Drives the keyboard through ImeHost: it shows the window, types or taps keys, and touches views
 * of the expressions screen, then checks the field's text and what the screens show. Emoji pages
 * are found by pageOnShow, which waits for the ViewPager child lined up with the pager's scroll
 * position, and keys are hit at their centres. Asynchronous results are awaited by laying out the
 * host again until a condition holds. State that must outlive a keyboard start is checked by
 * closing one ImeHost and opening another, and tearDown closes whichever host is left.
 */
package com.priroto.ime.expressions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priroto.ime.R;
import com.priroto.ime.emoji.EmojiPageKeyboardView;
import com.priroto.ime.keyboard.Key;
import com.priroto.ime.model.Sticker;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.view.EmojiSearchScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The emoji key on the keyboard opens the expressions screen; a tapped emoji goes to the field, the emoji search
 * finds the engine's emoji for the letters typed into its own box, and a sticker picked goes to the field and to
 * the stickers' Recents.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiKeyJobTest {

    /**
     * Held in a field so tearDown can close the last host a test opened, even when an assertion
     * fails midway.
     */
    private ImeHost host;

    @After
    public void tearDown() {
        if (host != null) host.closeWindow();
    }

    /** The palette's page on show, once its emoji have loaded. */
    private static EmojiPageKeyboardView pageOnShow(ImeHost host) throws InterruptedException {
        ViewPager pager = host.inputView.findViewById(R.id.emoji_keyboard_pager);
        // Up to 100 tries, each with a 50 ms pause and a fresh layout, about five seconds; null
        // means no page lined up.
        for (int i = 0; i < 100; i++) {
            for (int c = 0; c < pager.getChildCount(); c++) {
                // The page on show is the child whose left edge equals the pager's scrollX; with
                // scrollX 0 it is the child at left 0.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) return (EmojiPageKeyboardView) pager.getChildAt(c);
            }
            Thread.sleep(50);
            host.layout();
        }
        return null;
    }

    private static void tap(EmojiPageKeyboardView page, Key key) {
        // Touches the key's centre in page coordinates: a key at x 10 with width 40 is hit at x
        // 30.
        ImeHost.touch(page, key.getX() + key.getWidth() / 2f, key.getY() + key.getHeight() / 2f);
    }

    @Test
    public void theEmojiKeyOpensThePaletteWhoseEmojiAreTypedAndABCGoesBack() throws Exception {
        host = new ImeHost();
        host.showWindow();
        host.type("hi");
        host.tap(-11);
        // After that tap the expressions and emoji screens must show and the letters keyboard must
        // be hidden.
        assertEquals(View.VISIBLE, host.inputView.findViewById(R.id.expressions_screen).getVisibility());
        assertEquals(View.VISIBLE, host.inputView.findViewById(R.id.emojis_screen).getVisibility());
        assertEquals(View.GONE, host.keyboardView.getVisibility());

        EmojiPageKeyboardView page = pageOnShow(host);
        assertNotNull(page);
        // The first two keys in sorted order are the ones tapped.
        Key first = page.getKeyboard().getSortedKeys().get(0), second = page.getKeyboard().getSortedKeys().get(1);
        tap(page, first);
        tap(page, second);
        // The emoji follow the typed text in the order they were tapped.
        assertEquals("hi" + first.getLabel() + second.getLabel(), host.text());

        // a touch that slides off its emoji onto another types neither
        long t = SystemClock.uptimeMillis();
        // Down on the first key, then move and up on the second, 20 ms apart, each 2 px inside its
        // key.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.getX() + 2, first.getY() + 2, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, second.getX() + 2, second.getY() + 2, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, second.getX() + 2, second.getY() + 2, 0));
        ImeHost.idle();
        // The text must be unchanged from before the slide.
        assertEquals("hi" + first.getLabel() + second.getLabel(), host.text());

        View abc = host.inputView.findViewById(R.id.expression_keyboard_alphabet_left);
        // The ABC view must bring back the letters keyboard and hide the expressions screen.
        ImeHost.touch(abc, abc.getWidth() / 2f, abc.getHeight() / 2f);
        assertEquals(View.VISIBLE, host.keyboardView.getVisibility());
        assertEquals(View.GONE, host.inputView.findViewById(R.id.expressions_screen).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the emoji drawn on the page
    public void emojiUsedAreDrawnOnRecentsNextTimeAndListedByTheSearch() throws Exception {
        host = new ImeHost();
        host.showWindow();
        host.tap(-11);
        EmojiPageKeyboardView page = pageOnShow(host);
        Key first = page.getKeyboard().getSortedKeys().get(0), second = page.getKeyboard().getSortedKeys().get(1);
        tap(page, first);
        tap(page, second);
        // The next ImeHost is a new keyboard start, so only what this run stored carries over.
        host.closeWindow();

        host = new ImeHost(); // the keyboard started again
        host.showWindow();
        host.frames(1000); // a user's look at it: the start rebuilds the palette once the language is in
        host.tap(-11);
        page = pageOnShow(host);
        Key recent = page.getKeyboard().getSortedKeys().get(0);
        // The second emoji tapped, the one used last, must lead the Recents page.
        assertEquals(second.getLabel(), recent.getLabel());
        Bitmap drawn = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(drawn));
        int inked = 0; // the key's pixels unlike its corner's: the emoji drawn
        // Each pixel in the key's rectangle is compared with the key's top-left pixel, which
        // serves as the background.
        for (int x = recent.getX(); x < recent.getX() + recent.getWidth(); x++) {
            for (int y = recent.getY(); y < recent.getY() + recent.getHeight(); y++) {
                if (drawn.getPixel(x, y) != drawn.getPixel(recent.getX(), recent.getY())) inked++;
            }
        }
        // More than a tenth of the key must differ: a 100x80 key needs over 800 such pixels.
        assertTrue(inked > recent.getWidth() * recent.getHeight() / 10);

        View searchIcon = host.inputView.findViewById(R.id.emoji_search_icon_view);
        ImeHost.touch(searchIcon, searchIcon.getWidth() / 2f, searchIcon.getHeight() / 2f);
        EmojiSearchScreen search = ImeHost.find(host.inputView, EmojiSearchScreen.class);
        RecyclerView results = search.findViewById(R.id.emojiSearchView);
        ImeHost.await(() -> { host.layout(); return results.getChildCount() > 1; }); // the box empty: the recent emoji
        // With the box empty, the first result is the emoji used last.
        assertEquals(second.getLabel(), ((TextView) results.getChildAt(0).findViewById(R.id.emoji_search_item)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the search keeps the emoji whose glyphs Paint can draw
    public void emojiSearchTakesTheLettersAndShowsTheEngineEmojiOfWordsStartingWithThem() throws Exception {
        host = new ImeHost();
        host.showWindow();
        host.type("hi");
        host.tap(-11);
        View searchIcon = host.inputView.findViewById(R.id.emoji_search_icon_view);
        ImeHost.touch(searchIcon, searchIcon.getWidth() / 2f, searchIcon.getHeight() / 2f);
        EmojiSearchScreen search = ImeHost.find(host.inputView, EmojiSearchScreen.class);
        // The search screen's own box; letters typed now must go here and not to the field.
        TextView box = search.findViewById(R.id.emojiSearcheditText);
        RecyclerView results = search.findViewById(R.id.emojiSearchView);

        // the profile's default.emj: cat and cake start with "ca", the other words don't
        host.type("ca");
        assertEquals("ca", box.getText().toString());
        // The field still reads "hi", so the letters went only to the box.
        assertEquals("hi", host.text());
        ImeHost.await(() -> { host.layout(); return results.getChildCount() > 1; });
        // Exactly two results for "ca".
        assertEquals(2, results.getChildCount());
        TextView cat = results.getChildAt(0).findViewById(R.id.emoji_search_item);
        assertEquals("\uD83D\uDC31", cat.getText().toString());
        // Clicking a result commits its emoji to the field after the "hi" typed earlier.
        cat.performClick();
        ImeHost.idle();
        assertEquals("hi\uD83D\uDC31", host.text());

        host.type("x"); // no word starts with "cax"
        // The test waits for the list to empty before deleting.
        ImeHost.await(() -> { host.layout(); return results.getChildCount() == 0; });
        host.tap(-5);
        host.tap(-5); // "c": cat and cake, seen before the last delete
        ImeHost.await(() -> { host.layout(); return results.getChildCount() == 2; });
        host.tap(-5); // the box empty lists the recent emoji
        // After three deletes, "cax" is gone from the box.
        assertEquals("", box.getText().toString());
        ImeHost.await(() -> { host.layout(); return results.getChildCount() == 1; });
        // The only result now is the emoji committed above, so a pick from the search counts as
        // used.
        assertEquals("\uD83D\uDC31", ((TextView) results.getChildAt(0).findViewById(R.id.emoji_search_item)).getText().toString());
    }

    /** The stickers of the grid the stickers tab shows now. */
    private static List<Sticker> stickersShown(RecyclerView grid) {
        // Reads the adapter's private items field, so the grid's adapter must have a field of that
        // name.
        return ReflectionHelpers.getField(grid.getAdapter(), "items");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a built-in sticker is drawn into the file the field receives
    public void aBuiltInStickerPickedIsCommittedAndListedFirstUnderRecents() throws Exception {
        host = new ImeHost();
        List<Uri> received = new CopyOnWriteArrayList<>(); // the keyboard commits from its worker thread
        // Each payload's first clip URI is recorded; returning null tells the framework that all
        // of the content was consumed.
        host.field.setOnReceiveContentListener(new String[]{"image/*"}, (view, payload) -> {
            received.add(payload.getClip().getItemAt(0).getUri());
            return null;
        });
        // Input starts again, so the keyboard sees the field as it is now, with image content
        // accepted.
        host.startInputAgain();
        host.showWindow();
        host.frames(1000); // the start may rebuild the stickers view: the grid is the one shown after it
        host.tap(-11);
        View stickersTab = host.inputView.findViewById(R.id.sticker_btn_text_view);
        ImeHost.touch(stickersTab, stickersTab.getWidth() / 2f, stickersTab.getHeight() / 2f);
        RecyclerView grid = host.inputView.findViewById(R.id.local_stickers_recycler_view);
        // More than one child must be shown, because the click goes to child 1.
        ImeHost.await(() -> { host.layout(); return grid.getChildCount() > 1; });
        grid.getChildAt(1).findViewById(R.id.sticker_item).performClick(); // "wink" of the first pack
        // Waits until the field has received the sticker's URI.
        ImeHost.await(() -> !received.isEmpty());

        View abc = host.inputView.findViewById(R.id.expression_keyboard_alphabet_left);
        ImeHost.touch(abc, abc.getWidth() / 2f, abc.getHeight() / 2f);
        host.tap(-11);
        ImeHost.touch(stickersTab, stickersTab.getWidth() / 2f, stickersTab.getHeight() / 2f);
        // The stickers tab is opened again and its grid waited for, so the list read below is the
        // one shown after the pick.
        ImeHost.await(() -> { host.layout(); return grid.getChildCount() > 0; });
        // The sticker just picked must come first in that list.
        assertEquals("wink", stickersShown(grid).get(0).getStickerName());
    }
}
