package com.priroto.xploree.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
