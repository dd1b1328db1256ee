/*
 * Drives the keyboard's shortcut bar end to end under Robolectric, with a fresh extension manager
 * and ImeHost whose input window is shown before each test and closed after it. revealShortcuts
 * clicks the context indicator, lets frames pass and then finds the RecyclerView inside the
 * SuggestionStripView, so both tests depend on that click being what brings the list up. The first
 * test checks which letters show, that one item starts an activity carrying an address and that
 * another puts a FancyFontLayout into the display container. The second replaces the shortcut list
 * in the files directory and checks an item still shows its letter.
 */
package com.priroto.xploree.suggestionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.fancyfont.FancyFontLayout;
import com.priroto.xploree.suggestionbar.boebar.BOEBarHandler;
import com.priroto.xploree.suggestionbar.indicator.ContextIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The shortcut bar (boe_shortcuts.json) the indicator reveals: an item opens its panel in the keyboard or its address. */
@RunWith(RobolectricTestRunner.class)
public class BoeShortcutsJobTest {

    /**
     * Made anew for every test in setUp, so no window or typed state carries from one test to the
     * next.
     */
    private ImeHost host;

    @Before
    public void setUp() {
        // The extension manager is made first, before the host exists and its window is shown.
        ImeHost.newExtensionManager((XploreeApp) RuntimeEnvironment.getApplication());
        host = new ImeHost();
        host.showWindow();
    }

    @After
    public void tearDown() {
        host.closeWindow();
    }

    private RecyclerView revealShortcuts() throws InterruptedException {
        ContextIndicatorView indicator = ImeHost.find(host.inputView, ContextIndicatorView.class);
        indicator.performClick();
        // The frames give the indicator's click time to take effect; the strip is only searched
        // once they have passed.
        host.frames(200);
        return ImeHost.find(ImeHost.find(host.inputView, SuggestionStripView.class), RecyclerView.class);
    }

    @Test
    public void anItemOpensItsPanelAnotherItsAddress() throws Exception {
        RecyclerView shortcuts = revealShortcuts();
        assertEquals(View.VISIBLE, shortcuts.getVisibility());
        // the first three of the file; the fourth (Stickies) is under "more"
        assertNotNull(ImeHost.childShowing(shortcuts, "F"));
        assertNotNull(ImeHost.childShowing(shortcuts, "H"));
        // The fourth item is absent while the first ones show, so the bar lists a fixed number of
        // items before "more".
        assertNull(ImeHost.childShowing(shortcuts, "S"));

        ImeHost.childShowing(shortcuts, "N").performClick(); // News
        host.frames(100);
        String opened = null; // the browser, or the app's web view where there is none
        // Drains the started activities until one yields an address, from its data URI if it has
        // one or else from its "uri" extra; when the queue runs out, getNextStartedActivity
        // returns null, the loop ends and opened stays null, so the assertion below fails.
        for (Intent started; opened == null && (started = shadowOf(host.ime.getApplication()).getNextStartedActivity()) != null; ) {
            opened = started.getData() != null ? started.getDataString() : started.getStringExtra("uri");
        }
        assertEquals("https://news.example/today", opened);

        // The bar is revealed again with a fresh click before the second item is tried.
        ImeHost.childShowing(revealShortcuts(), "F").performClick(); // Fancy fonts
        host.frames(200);
        // The panel is looked for only inside display_view_container, so a FancyFontLayout
        // elsewhere in the input view would not count.
        assertNotNull(ImeHost.find(host.inputView.findViewById(R.id.display_view_container), FancyFontLayout.class));
    }

    @Test
    public void aDownloadedItemWithAnEmptyImageListShowsItsLetter() throws Exception {
        String list;
        try (InputStream in = host.ime.getAssets().open("boe_shortcuts.json")) {
            list = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Inserts an empty image array right after the F item's description; the match is on exact
        // text, including the single space after each colon and the trailing comma.
        list = list.replace("\"description\": \"F\",", "\"description\": \"F\", \"image\": [],");
        // The edited copy goes to the files directory under the asset's own name, where the
        // downloaded list is kept.
        Files.write(new File(host.ime.getFilesDir(), "boe_shortcuts.json").toPath(), list.getBytes(StandardCharsets.UTF_8));
        BOEBarHandler.getInstance().setIsNewListAvailable(true); // as the files download does
        host.startInputAgain(); // the next keyboard takes the new list
        assertNotNull(ImeHost.childShowing(revealShortcuts(), "F"));
    }
}
