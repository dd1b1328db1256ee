package com.priroto.xploree.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;
import android.text.InputType;

import com.priroto.ime.publish.EventPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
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
