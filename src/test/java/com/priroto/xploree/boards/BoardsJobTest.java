/*
 * Drives the keyboard's boards panel end to end inside a Robolectric-hosted input method, acting
 * only through clicks, typed text and advanced frames. Each test gets a freshly shown ImeHost
 * window, opens the panel from the shortcut bar's "more" list, and then finds every view again by
 * its visible text. After each click, a fixed run of host frames lets the resulting screen lay
 * out. Saved items are awaited by polling, because the list comes back only after Done. The item
 * actions popup lives outside the input view, so it is read by reflection from
 * BoardsItemActionsUtil's singleton and laid out by hand.
 */
package com.priroto.xploree.boards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.boards.util.BoardsItemActionsUtil;
import com.priroto.xploree.boards.util.BoardsJsonUtil;
import com.priroto.xploree.boards.view.BoardsLayout;
import com.priroto.xploree.imeextensions.PanelsHost;
import com.priroto.xploree.suggestionbar.SuggestionStripView;
import com.priroto.xploree.suggestionbar.boebar.MoreShortcutsPanel;
import com.priroto.xploree.suggestionbar.indicator.ContextIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Boards ("Stickies") from the keyboard's shortcut bar: a text added through "Add an item",
 * inserted, shared and removed; a link added the same way, browsed. */
@RunWith(RobolectricTestRunner.class)
public class BoardsJobTest {

    /**
     * Created in setUp and closed in tearDown, so no window or view outlives a test; every lookup
     * starts from its inputView.
     */
    private ImeHost host;

    @Before
    public void setUp() {
        // The extension manager and the boards store are both reset before the host is built and
        // shown, so the window opens on this test's state.
        ImeHost.newExtensionManager((XploreeApp) RuntimeEnvironment.getApplication());
        // the boards' store of a new process (a process-wide singleton over this app's preferences)
        ReflectionHelpers.setStaticField(BoardsJsonUtil.class, "instance", null);
        host = new ImeHost();
        host.showWindow();
    }

    @After
    public void tearDown() {
        host.closeWindow();
    }

    private void click(View view) throws InterruptedException {
        click(host, view);
    }

    /**
     * The view is asserted first so that a row that was not found fails as an assertion, not as a
     * NullPointerException. The 100 frames after the click let the next screen lay out before the
     * caller's next lookup.
     */
    public static void click(ImeHost host, View view) throws InterruptedException {
        assertNotNull(view);
        view.performClick();
        host.frames(100);
    }

    /** Taps the shortcut of this name under the shortcut bar's "more". */
    public static void underMore(ImeHost host, String name) throws InterruptedException {
        host.frames(300); // as a user looks before tapping: the keyboard's first suggestions update (which closes "more") has come
        // Tapping the context indicator brings up the shortcut strip. Its RecyclerView is searched
        // only inside the SuggestionStripView so that no other list in the input view is matched.
        click(host, ImeHost.find(host.inputView, ContextIndicatorView.class));
        RecyclerView shortcuts = ImeHost.find(ImeHost.find(host.inputView, SuggestionStripView.class), RecyclerView.class);
        click(host, ImeHost.childShowing(shortcuts, host.ime.getString(R.string.boe_more_icon)));
        RecyclerView more = ImeHost.find(host.inputView, MoreShortcutsPanel.class).findViewById(R.id.more_shortcuts_recyclerview);
        View shortcut = ImeHost.childShowing(more, name);
        // Lists what the panel did show, with its item count and pixel height. This tells a
        // shortcut that was never offered apart from one that a short or zero-height list did not
        // lay out.
        assertNotNull(name + " not among " + PanelsHost.shown(more) + " (" + more.getAdapter().getItemCount()
                + " items, " + more.getHeight() + " px high)", shortcut);
        click(host, shortcut);
    }

    /**
     * Looked up again on every call rather than cached, because the panel switches between the
     * item list, the kinds chooser and the entry editor.
     */
    private BoardsLayout boards() {
        return ImeHost.find(host.inputView, BoardsLayout.class);
    }

    @Test
    public void itemsAddedThroughAddAnItemAreInsertedSharedRemovedAndBrowsed() throws Exception {
        underMore(host, "Stickies");

        RecyclerView board = ImeHost.find(boards(), RecyclerView.class);
        click(ImeHost.childShowing(board, "Add an item"));
        // After "Add an item", the panel's first RecyclerView is the kinds chooser.
        // PanelsHost.shown writes each row's text followed by a bar, so "Text|" and "Link|" match
        // whole row labels.
        RecyclerView kinds = ImeHost.find(boards(), RecyclerView.class);
        String offered = PanelsHost.shown(kinds);
        assertTrue(offered, offered.contains("Text|") && offered.contains("Link|"));
        click(ImeHost.childShowing(kinds, "Text"));

        // typed on the keyboard into the entry's fields, then saved
        host.type("address");
        // The first typing went to the entry's focused first field. Touching the description field
        // at (10, 10) moves input there, which is what the check on "lake road" proves.
        EditText text = boards().findViewById(R.id.board_text_desc_edit_text_view);
        ImeHost.touch(text, 10, 10);
        host.type("lake road");
        assertEquals("lake road", text.getText().toString());
        click(boards().findViewById(R.id.board_extended_top_bar_done_view));
        ImeHost.await(() -> ImeHost.find(boards(), RecyclerView.class) != null
                && ImeHost.childShowing(ImeHost.find(boards(), RecyclerView.class), "lake road") != null);

        // the item's actions: Insert puts it in the app's field
        View saved = ImeHost.childShowing(ImeHost.find(boards(), RecyclerView.class), "lake road");
        // The saved row shows the title typed first ("address") as well as the description.
        assertTrue(PanelsHost.shown(saved), PanelsHost.shown(saved).contains("address|"));
        click(saved);
        PopupWindow actions = ReflectionHelpers.getField(BoardsItemActionsUtil.getInstance(), "mBoardItemActionsPopupWindow");
        RecyclerView actionList = ImeHost.find(actions.getContentView(), RecyclerView.class);
        // The popup's content is measured and laid out by hand before its action rows can be found
        // by their text.
        PanelsHost.layOut(actions.getContentView());
        click(ImeHost.childShowing(actionList, host.ime.getString(R.string.insert)));
        // Insert commits the text with one trailing space: "lake road" becomes "lake road ".
        assertEquals("lake road ", host.text());

        // Share hands it to the system's chooser (the platform's own activity)
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        // Registers a chooser activity with a default-category ACTION_CHOOSER filter so the
        // chooser intent resolves. The shared SEND intent is then read from its EXTRA_INTENT.
        shadowOf(host.ime.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.ime.getPackageManager()).addIntentFilterForActivity(chooser, choose);
        click(ImeHost.childShowing(ImeHost.find(boards(), RecyclerView.class), "lake road"));
        // The popup field is read again after this tap instead of reusing the earlier reference.
        actions = ReflectionHelpers.getField(BoardsItemActionsUtil.getInstance(), "mBoardItemActionsPopupWindow");
        PanelsHost.layOut(actions.getContentView());
        click(ImeHost.childShowing(ImeHost.find(actions.getContentView(), RecyclerView.class), host.ime.getString(R.string.share)));
        Intent shared = shadowOf(host.ime.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("lake road", shared.getStringExtra(Intent.EXTRA_TEXT));

        // a long press selects it, the top bar's delete removes it
        ImeHost.childShowing(ImeHost.find(boards(), RecyclerView.class), "lake road").performLongClick();
        click(boards().findViewById(R.id.board_item_delete_icon_parent));
        assertNull(ImeHost.childShowing(ImeHost.find(boards(), RecyclerView.class), "lake road"));

        // a link typed the same way is browsed through the chooser
        click(ImeHost.childShowing(ImeHost.find(boards(), RecyclerView.class), "Add an item"));
        click(ImeHost.childShowing(ImeHost.find(boards(), RecyclerView.class), "Link"));
        // No touch is needed here: the typed text goes to the link entry's focused field.
        host.type("example.org");
        click(boards().findViewById(R.id.board_extended_top_bar_done_view));
        ImeHost.await(() -> ImeHost.find(boards(), RecyclerView.class) != null
                && ImeHost.childShowing(ImeHost.find(boards(), RecyclerView.class), "example.org") != null);
        click(ImeHost.childShowing(ImeHost.find(boards(), RecyclerView.class), "example.org"));
        actions = ReflectionHelpers.getField(BoardsItemActionsUtil.getInstance(), "mBoardItemActionsPopupWindow");
        PanelsHost.layOut(actions.getContentView());
        click(ImeHost.childShowing(ImeHost.find(actions.getContentView(), RecyclerView.class), host.ime.getString(R.string.browse)));
        Intent browsed = shadowOf(host.ime.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browsed.getAction());
        assertEquals("http://example.org/", browsed.getDataString());
    }
}
