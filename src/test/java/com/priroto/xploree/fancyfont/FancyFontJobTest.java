/*
 * Runs the fancy font panel and the sticker-text panel inside a Robolectric-hosted keyboard. It
 * checks that picking an entry closes the panel and restyles typed text. It also checks that the
 * choice survives a fresh init and that the sticker on the suggestion strip can be shared into an
 * image-taking field. The three tests share process-wide singletons: FancyFontManager,
 * StickerText, Themes and RxJavaPlugins' error handler. Because of that, each test restores what
 * it changes in a finally block. The two private helpers render a view to a bitmap and scan it for
 * an exact colour.
 */
package com.priroto.xploree.fancyfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.TextStickerModel;
import com.priroto.ime.settings.Settings;
import com.priroto.xploree.R;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.app.KPTAdaptxtIME;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.boards.BoardsJobTest;
import com.priroto.xploree.imeextensions.PanelsHost;
import com.priroto.xploree.suggestionbar.SuggestionStripView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The fancy font panel: the fonts of fancy_font_map.json listed, one chosen, typed text styled, the choice kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the fonts kept are those whose glyphs Paint can draw
public class FancyFontJobTest {

    /**
     * Expected label of the cell the first test taps; the panel's shown text is compared with this
     * value plus a trailing '|'.
     */
    private static final String BOLD_QWERTY = "\uD835\uDC10\uD835\uDC30\uD835\uDC1E\uD835\uDC2B\uD835\uDC2D\uD835\uDC32";

    @Test
    public void aChosenFontStylesTypedTextAndIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // One-element array so the anonymous subclass below can record the close, since captured
        // locals cannot be reassigned.
        boolean[] closed = {false};
        // Overrides hideExtension so the test sees the close request without a real extension
        // manager behind it.
        FancyFontExtension extension = new FancyFontExtension(null, app, "keyboard", false, FancyFontExtension.SHOW_CRAZY_FONT) {
            @Override
            public void hideExtension() {
                closed[0] = true;   // the extension manager would show the suggestion bar again
            }
        };
        RecyclerView list = extension.getView().findViewById(R.id.fancy_font_recycler_view);
        // A RecyclerView creates no child rows until it is laid out, so without this the loop
        // below would find nothing.
        PanelsHost.layOut(list);
        String shown = PanelsHost.shown(list);
        assertTrue(shown, shown.contains(BOLD_QWERTY + "|") && shown.contains("Ｑｗｅｒｔｙ|"));   // Bold, Fullwidth

        View boldCell = null;
        // Rows are ViewGroups of cells; every cell of every row is checked, and the last one whose
        // text matches is kept.
        for (int row = 0; row < list.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) list.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                if (PanelsHost.shown(cells.getChildAt(i)).equals(BOLD_QWERTY + "|")) boldCell = cells.getChildAt(i);
            }
        }
        // If no cell matched, boldCell is still null and this call throws, ending the test there.
        boldCell.performClick();
        assertTrue(closed[0]);

        FancyFontManager fonts = FancyFontManager.getInstance();
        // Latin letters are replaced while the space and the digit in "hi 5" are expected back
        // unchanged, as the literal's readable tail " 5" shows.
        assertEquals("\uD835\uDC21\uD835\uDC22 5", fonts.getCurrentSelectedFancyText("hi 5", "Latn").toString());
        assertEquals("नमस्ते", fonts.getCurrentSelectedFancyText("नमस्ते", "Deva").toString());   // not a Latin script: left as typed
        // getNormalText maps the styled letters back, so the round trip gives the original "hi 5".
        assertEquals("hi 5", fonts.getNormalText("\uD835\uDC21\uD835\uDC22 5", "Latn").toString());

        fonts.init(app, Settings.getInstance().getSelectedFancyFontItem());   // as the next app start reads it
        // Only passes if the choice was written to Settings when the cell was clicked, since init
        // here starts from that stored value.
        assertEquals("Bold", fonts.getCurrentSelectedFont());
    }

    @Test
    public void aStickerStyleTappedInTheKeyboardsPanelIsChosenAndDrawn() throws Exception {
        ImeHost.newExtensionManager((XploreeApp) RuntimeEnvironment.getApplication());
        ImeHost host = new ImeHost();
        // A list that is safe to add to from any thread while ImeHost.await keeps reading it.
        List<Uri> received = new CopyOnWriteArrayList<>();   // a field taking images
        // Records the URI of the first clip item; returning null tells the platform the whole
        // payload was consumed.
        host.field.setOnReceiveContentListener(new String[]{"image/*"}, (v, payload) -> {
            received.add(payload.getClip().getItemAt(0).getUri());
            return null;
        });
        // Input is restarted after the listener is set, so the session the keyboard uses starts
        // with the field already accepting images.
        host.startInputAgain();
        host.showWindow();
        try {
            BoardsJobTest.underMore(host, "Sticker text");   // .../keyboard?sub=stickerFonts
            RecyclerView tiles = ImeHost.find(host.inputView, FancyFontLayout.class).findViewById(R.id.fancy_font_recycler_view);
            List<TextStickerModel> styles = StickerText.getInstance().getTextStickersList();
            // Child index 1 is compared with styles.get(1), which relies on the tiles being in the
            // same order as the sticker list.
            View second = tiles.getChildAt(1);
            // the styles are drawn in their colours, not as plain text
            assertTrue(hasColour(drawn(second), Color.parseColor(styles.get(1).getText_color())));

            // Touches the centre of the second tile, with coordinates relative to the tiles list.
            ImeHost.touch(tiles, second.getLeft() + second.getWidth() / 2f, second.getTop() + second.getHeight() / 2f);
            host.frames(100);
            // assertSame checks identity: the selected model must be the very list entry, not an
            // equal copy.
            assertSame(styles.get(1), StickerText.getInstance().getSelectedStickerModel());
            assertNull(ImeHost.find(host.inputView, FancyFontLayout.class));   // the panel closed

            // typed text shows on the strip's sticker, drawn in the style, beside the words, and a word is picked
            host.type("party hel");
            SuggestionStripView strip = ImeHost.find(host.inputView, SuggestionStripView.class);
            TextViewOutline sticker = ImeHost.find(strip, TextViewOutline.class);
            // Waits for both the sticker and the "help" suggestion, so the geometry read after
            // layout is final.
            ImeHost.await(() -> sticker.getVisibility() == View.VISIBLE && host.suggestions().contains("help"));
            host.layout();
            assertTrue(hasColour(drawn(sticker), Color.parseColor(styles.get(1).getText_color())));
            ViewGroup words = ImeHost.find(strip, LinearLayout.class);
            // The word row must have a width and end at or before the sticker's left edge, so the
            // two do not overlap.
            assertTrue(words.getWidth() > 0 && words.getRight() <= sticker.getLeft());
            View help = ImeHost.childShowing(words, "help");
            // The help view's x is relative to the word row, so the row's left is added to get
            // strip coordinates; y assumes the row starts at the strip's top.
            ImeHost.touch(strip, words.getLeft() + help.getLeft() + help.getWidth() / 2f, help.getHeight() / 2f);
            assertEquals("party help", host.text());
            // Tapping the sticker shares it as an image, which the listener records, so the await
            // below ends only once a URI has arrived.
            ImeHost.touch(strip, sticker.getLeft() + sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            ImeHost.await(() -> !received.isEmpty());

            // opened again after the next start (which reads the choice back), the chosen style is the one marked
            StickerText.getInstance().init(RuntimeEnvironment.getApplication());
            BoardsJobTest.underMore(host, "Sticker text");
            tiles = ImeHost.find(host.inputView, FancyFontLayout.class).findViewById(R.id.fancy_font_recycler_view);
            // The marked tile is recognised by the current theme's key-pressed colour.
            int marked = Themes.getInstance().getCurrentTheme().getKeyPressedColor();
            for (int i = 0; i < tiles.getChildCount(); i++) {
                // Samples the horizontal middle, two pixels below the top edge, of each tile; only
                // index 1 may have the marked colour, and the index is the failure message.
                assertEquals(String.valueOf(i), i == 1, drawn(tiles.getChildAt(i)).getPixel(tiles.getChildAt(i).getWidth() / 2, 2) == marked);
            }
        } finally {
            // Closing in finally keeps later tests from inheriting an open keyboard window.
            host.closeWindow();
        }
    }

    @Test
    public void aStickerSharedIntoAFieldWithoutExtractedTextLeavesTheNextShareWorking() throws Exception {
        ImeHost host = new ImeHost();
        List<Throwable> errors = new CopyOnWriteArrayList<>();   // what the app's global handler would log of the keyboard's
        // The handler in place before the test is kept so the finally block can put it back.
        Consumer<? super Throwable> appHandler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(e -> {
            // Keeps only errors whose top stack frame is in KPTAdaptxtIME or a nested or anonymous
            // class of it, because startsWith also matches names with "$".
            if (e.getStackTrace().length > 0 && e.getStackTrace()[0].getClassName().startsWith(KPTAdaptxtIME.class.getName())) {
                errors.add(e);
            }
        });
        List<Uri> received = new CopyOnWriteArrayList<>();   // a field taking images, whose editor gives no extracted text
        host.field.setOnReceiveContentListener(new String[]{"image/*"}, (v, payload) -> {
            received.add(payload.getClip().getItemAt(0).getUri());
            return null;
        });
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = host.activity.getPackageName();
        // Wraps the field's real connection (false: not mutable) and answers every extracted-text
        // request with null, the case this test covers.
        InputConnection connection = new InputConnectionWrapper(host.field.onCreateInputConnection(editorInfo), false) {
            @Override
            public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
                return null;
            }
        };
        // Starts input through the IME's own interface with the wrapped connection, then shows the
        // input view for the same EditorInfo.
        host.ime.onCreateInputMethodInterface().startInput(connection, editorInfo);
        host.ime.onStartInputView(editorInfo, false);
        host.showWindow();
        try {
            SuggestionStripView strip = ImeHost.find(host.inputView, SuggestionStripView.class);
            TextViewOutline sticker = ImeHost.find(strip, TextViewOutline.class);
            host.type("party");
            ImeHost.await(() -> sticker.getVisibility() == View.VISIBLE);
            host.layout();
            ImeHost.touch(strip, sticker.getLeft() + sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            ImeHost.await(() -> received.size() == 1);
            // Waits 1100 ms of frames, just over one second.
            host.frames(1100);   // a second later, past the double tap guard
            host.type(" on");
            host.layout();
            ImeHost.touch(strip, sticker.getLeft() + sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            ImeHost.await(() -> received.size() == 2);
            // Comparing with an empty list prints any recorded errors in the failure message.
            assertEquals(List.of(), errors);
        } finally {
            RxJavaPlugins.setErrorHandler(appHandler);
            host.closeWindow();
        }
    }

    /**
     * Draws the view at its current size; it must already be laid out, since Bitmap.createBitmap
     * throws on a zero width or height.
     */
    private static Bitmap drawn(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    /**
     * Exact ARGB match, alpha included, and it returns at the first hit; a parseColor value from
     * "#RRGGBB" is fully opaque, so translucent pixels never match it.
     */
    private static boolean hasColour(Bitmap bitmap, int colour) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) return true;
            }
        }
        return false;
    }
}
