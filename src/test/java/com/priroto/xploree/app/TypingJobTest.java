package com.priroto.xploree.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.priroto.ime.publish.EventPublisher;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_TextShortcutsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Typing on the keyboard: taps on the keys' places reach the text field through KPTAdaptxtIME. */
@RunWith(RobolectricTestRunner.class)
public class TypingJobTest {
    @Test
    public void lettersSpaceDeleteShiftAndEnterEndUpInTheField() {
        ImeHost h = new ImeHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        h.tap(-5); // delete on an empty field: nothing to delete
        assertEquals("", h.text());
        h.type("hi");
        h.tap(' ');
        h.type("yo");
        h.tap(-5);
        assertEquals("hi y", h.text());
        h.tap(-1); // shift: the keyboard shows capitals for the next letter only
        assertNotNull(h.key('A'));
        h.tap('A');
        h.tap('b');
        h.tap('\n');
        h.type("ok");
        assertEquals("hi yAb\nok", h.text());
    }

    @Test
    public void aFieldAskingForCapitalsGetsThemAllAlongAWord() {
        ImeHost h = new ImeHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        h.type("OK GO");
        assertEquals("OK GO", h.text());
    }

    private static final int CORRECTED_TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;

    @Test
    public void theStripSuggestsCompletionsAndAPickedOneReplacesTheWord() {
        ImeHost h = new ImeHost(CORRECTED_TEXT);
        h.type("hel");
        ImeHost.await(() -> h.suggestions().equals(Arrays.asList("hello", "help")));
        h.pick("help");
        assertEquals("help", h.text());
        h.tap(' ');
        h.type("teh"); // a slip, with autocorrection off in the settings (its default): it stays
        h.tap(' ');
        assertEquals("help teh ", h.text());
    }

    @Test
    public void aPickKeepsTheCapitalOfTheWordTyped() {
        ImeHost h = new ImeHost(CORRECTED_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        h.type("Hel"); // the keyboard shifted at the sentence's start
        ImeHost.await(() -> h.suggestions().equals(Arrays.asList("Hello", "Help")));
        h.pick("Help");
        assertEquals("Help", h.text());
    }

    @Test
    public void aNewWordTypedTwiceIsOfferedWhenItsStartIsTypedAgainButNotInIncognito() {
        ImeHost h = new ImeHost();
        h.field.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        h.startInputAgain();
        h.type("zorblax zorblax. zor");
        ImeHost.await(() -> h.suggestions().contains("zor"));
        settle();
        assertFalse(h.suggestions().contains("zorblax"));

        h.field.setImeOptions(EditorInfo.IME_NULL);
        h.startInputAgain();
        h.type(" zorblax zorblax. zor");
        ImeHost.await(() -> h.suggestions().contains("zorblax"));
        h.pick("zorblax");
        assertEquals("zorblax zorblax. zor zorblax zorblax. zorblax", h.text());
    }

    @Test
    public void aTextShortcutTypedOffersItsPhraseAndAPickCommitsIt() {
        St_TextShortcutsActivity screen = Robolectric.buildActivity(St_TextShortcutsActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_tv_enter_shorts)).setText("omw");
        EditText expansion = screen.findViewById(R.id.substitutionField);
        expansion.setText("On my way");
        expansion.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ImeHost h = new ImeHost();
        h.type("omw");
        ImeHost.await(() -> h.suggestions().contains("On my way"));
        h.pick("On my way");
        h.tap(' ');
        h.type("brb"); // a built-in one
        ImeHost.await(() -> h.suggestions().contains("Be right back"));
        h.pick("Be right back");
        assertEquals("On my way Be right back", h.text());
    }

    @Test
    public void autocorrectionOnSpaceWhereItIsOn() {
        // Turned on as the keyboard settings screen does it: the preference, and the engine told.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("autocorrection", true).commit();
        EventPublisher.publishEngineAutoSpaceEvent(true, false);
        try {
            ImeHost h = new ImeHost(CORRECTED_TEXT);
            h.type("thsi"); // its correction, once the strip has it (after "ths" the strip offers "the")
            ImeHost.await(() -> h.suggestions().equals(Arrays.asList("this")));
            settle(); // the answers for the earlier letters are in too, on a slow machine
            ImeHost.await(() -> h.suggestions().equals(Arrays.asList("this")));
            h.tap(' ');
            h.type("good"); // a known word stays as typed
            ImeHost.await(() -> h.suggestions().contains("good"));
            h.tap(' ');
            assertEquals("this good ", h.text());
        } finally {
            EventPublisher.publishEngineAutoSpaceEvent(false, false);
        }
    }

    /** No key or panel calls KPTAdaptxtIME.insertText today: it is called as a caller would, far into a long text. */
    @Test
    public void aWordReplacedFarIntoTheTextIsTheWordAtItsPlace() {
        ImeHost h = new ImeHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        String earlier = new String(new char[300]).replace('\0', 'a');
        h.field.setText(earlier);
        h.field.setSelection(earlier.length());
        h.startInputAgain();
        h.type(" cat is here");
        h.ime.insertText("cat", "cow");
        ImeHost.idle();
        assertEquals(earlier + " cow is here", h.text());
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ImeHost.idle();
        }
    }
}
