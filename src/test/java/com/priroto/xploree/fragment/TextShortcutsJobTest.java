/*
 * Exercises the text shortcuts screen against a freshly initialised engine. Before each test the
 * engine singleton is replaced and the screen is opened through the keyboard settings list. type
 * fills both fields and submits with the done action, then settle polls the main looper while the
 * engine's answer comes back. Shortcuts are read back from the engine's ATR word list, so the
 * assertions check what the engine holds and not only what the list shows.
 */
package com.priroto.xploree.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.adaptxt.core.coreapi.KPTParamATRInfo;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.LauncherJobTest;
import com.priroto.xploree.activity.St_TextShortcutsActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Text shortcuts, reached from the keyboard settings list: added, refused and removed through the engine. */
@RunWith(RobolectricTestRunner.class)
public class TextShortcutsJobTest {

    /**
     * Set anew by openShortcuts before every test.
     */
    private St_TextShortcutsActivity screen;

    /** A fresh engine for this app, as a new process has. */
    public static void newEngine() throws Exception {
        // The singleton field is cleared by reflection so that init builds a new instance; the old
        // engine's subscriptions are dropped before the field is nulled.
        Field instance = RxKptEngine.class.getDeclaredField("rxEngineInstance");
        instance.setAccessible(true);
        com.priroto.kptengine.core.RxKptEngineTest.dropSubscriptions();
        instance.set(null, null);
        RxKptEngine.init(RuntimeEnvironment.getApplication());
    }

    @Before
    public void openShortcuts() throws Exception {
        newEngine();
        KeyboardSettingsJobTest.onlineWithThisKeyboard();
        St_KeyBoardFragment list = KeyboardSettingsJobTest.shown(KeyboardSettingsJobTest.openKeyboardTab());
        KeyboardSettingsJobTest.tap(list, "text_short_cuts");
        Intent started = LauncherJobTest.startedScreen(list.requireActivity());
        screen = Robolectric.buildActivity(St_TextShortcutsActivity.class, started).setup().get();
    }

    /** Idles the main looper until the engine's answer has come back on it. */
    private static void settle() throws InterruptedException {
        // Fixed 50 rounds of 20 ms, about one second in all, with no early exit; each idle runs
        // whatever the engine has posted back by then.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void type(String shortcut, String expansion) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.edit_tv_enter_shorts)).setText(shortcut);
        EditText expansionField = screen.findViewById(R.id.substitutionField);
        expansionField.setText(expansion);
        // The done action on the expansion field submits the pair; no add button is pressed.
        expansionField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    private static String expansionOf(String shortcut) {
        // blockingFirst waits for the engine's first emission of the list; the first exact,
        // case-sensitive shortcut match wins, and null means there is none.
        for (KPTParamATRInfo atr : RxKptEngine.getATRWords().blockingFirst()) {
            if (atr.getShortcut().equals(shortcut)) return atr.getSubstitution();
        }
        return null;
    }

    @Test
    public void addedRefusedAndRemoved() throws Exception {
        type("XPL", "the Xploree keyboard");
        // Typed as XPL but found as xpl, which shows the engine stores the shortcut in lower case.
        assertEquals("the Xploree keyboard", expansionOf("xpl"));

        // The same shortcut in lower case counts as a duplicate: a toast appears and the first
        // expansion is kept.
        type("xpl", "explain");
        assertEquals(screen.getString(R.string.toast_for_duplicate_atr), ShadowToast.getTextOfLatestToast());
        assertEquals("the Xploree keyboard", expansionOf("xpl"));

        type("", "an empty shortcut");
        assertEquals(screen.getString(R.string.toast_for_empty_shortcut), ShadowToast.getTextOfLatestToast());

        RecyclerView list = screen.findViewById(R.id.recycler_view_text_shortcuts);
        list.measure(0, 0);
        // A 20000 pixel height lays out every row, so each adapter position has a view holder.
        list.layout(0, 0, 1080, 20000);
        // Position 0 is skipped, and the row whose text reads XPL, upper-cased as listed, has its
        // icon clicked to ask for removal.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if ("XPL".contentEquals(((TextView) row.itemView.findViewById(R.id.text)).getText())) {
                row.itemView.findViewById(R.id.icon).performClick();
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button confirms the removal; settle waits for the engine before
        // the lookup shows the shortcut gone.
        settle();
        assertNull(expansionOf("xpl"));
    }

    @Test
    public void everyShortcutIsListed() throws Exception {
        type("XPL", "the Xploree keyboard");
        RecyclerView list = screen.findViewById(R.id.recycler_view_text_shortcuts);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // Bars before and after each entry make a shortcut match only as a whole entry, not inside
        // a longer one.
        StringBuilder shown = new StringBuilder("|");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shortcut = list.getChildAt(i).findViewById(R.id.text);
            // Children without a text view are skipped.
            if (shortcut != null) shown.append(shortcut.getText()).append('|');
        }
        for (KPTParamATRInfo atr : RxKptEngine.getATRWords().blockingFirst()) {
            // Every shortcut the engine holds, upper-cased as the list shows it, must appear; on
            // failure the message prints the whole shown list.
            assertTrue(shown.toString(), shown.toString().contains("|" + atr.getShortcut().toUpperCase() + "|"));
        }
    }
}
