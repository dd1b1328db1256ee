package com.priroto.xploree.boards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.priroto.discoveryengine.model.BoardThing;
import com.priroto.xploree.boards.extensions.BoardsExtension;
import com.priroto.xploree.boards.util.BoardsItemActionsUtil;
import com.priroto.xploree.boards.util.BoardsJsonUtil;
import com.priroto.xploree.imeextensions.PanelsHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Boards: saved texts, links and contacts listed, inserted, removed; share, call and browse handed to the system. */
@RunWith(RobolectricTestRunner.class)
public class BoardsJobTest {

    @Test
    public void savedThingsAreListedInsertedHandedOverAndRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        BoardsJsonUtil boards = BoardsJsonUtil.getInstance(app);
        String board = boards.getDefaultBoardName();
        boards.addTextDataToWrapper("Address", "12 Lake Road", board);
        boards.addLinkDataToWrapper("example.org/menu", board);
        List<String> inserted = new ArrayList<>();
        BoardsExtension extension = new BoardsExtension(null, app, 600, "keyboard", BoardsExtension.BoardsPanel.SHOW_BOARD_DATA) {
            @Override
            public void insertTextIntoMainEditor(String text, boolean shouldAutoVoice) {
                inserted.add(text);   // the extension manager hands it to the editor
            }
        };
        shadowOf(Looper.getMainLooper()).idle();
        PanelsHost.layOut(extension.getView());
        String shown = PanelsHost.shown(extension.getView());
        assertTrue(shown, shown.contains("12 Lake Road") && shown.contains("example.org/menu"));

        List<BoardThing> things = boards.getBoardThingsList(board);
        BoardThing text = find(things, "Text");
        BoardThing link = find(things, "Link");
        BoardsItemActionsUtil actions = BoardsItemActionsUtil.getInstance();
        actions.handleBoardItemInsertAction(extension, text);
        actions.handleBoardItemInsertAction(extension, link);
        assertEquals(List.of("12 Lake Road ", "example.org/menu"), inserted);

        // the system's chooser (the platform's own activity) takes shares and links
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, choose);
        ShadowApplication system = shadowOf(app);
        actions.handleBoardItemShareAction(app, text);
        Intent shared = system.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("12 Lake Road", shared.getStringExtra(Intent.EXTRA_TEXT));
        actions.browseLinkDataInDefaultBrowser(app, link);
        Intent browsed = system.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browsed.getAction());
        assertEquals("http://example.org/menu", browsed.getDataString());

        // calling without the phone permission asks for it first; with it, the call is placed
        actions.callContactData(app, "+911234567890");
        assertEquals(PermissionActivity.class.getName(), system.getNextStartedActivity().getComponent().getClassName());
        system.grantPermissions(Manifest.permission.CALL_PHONE);
        actions.callContactData(app, "+911234567890");
        Intent call = system.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+911234567890", call.getDataString());

        List<BoardThing> left = boards.handleBoardItemDelete(board, text);
        assertEquals(1, left.size());
        assertEquals("Link", left.get(0).getType());
    }

    private static BoardThing find(List<BoardThing> things, String type) {
        for (BoardThing thing : things) {
            if (type.equals(thing.getType())) return thing;
        }
        throw new AssertionError("no " + type + " in " + things.size() + " things");
    }
}
