/*
 * Starts each test from ImeLanguages.newProcess and an ImeHost, switches the current language by
 * name, locale and script, and checks which input logic class the IME picks and what Korean typing
 * commits. Commits happen asynchronously, so each expectation is awaited through ImeHost.await on
 * the field's text.
 */
package com.priroto.xploree.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.priroto.ime.inputlogic.ChineseInputLogic;
import com.priroto.ime.inputlogic.InputLogic;
import com.priroto.ime.inputlogic.JapaneseInputLogic;
import com.priroto.ime.inputlogic.KoreanInputLogic;
import com.priroto.kptengine.core.RxKptEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Chinese, Japanese and Korean input: the current language's script picks the input logic. */
@RunWith(RobolectricTestRunner.class)
public class CjkInputJobTest {
    @Test
    public void koreanJamoTappedComposeSyllablesDeleteTakesTheLastJamoOffTheStripOffersWordsAndShiftDoubles() throws Exception {
        ImeLanguages.newProcess();
        ImeHost h = new ImeHost();
        ImeLanguages.use(h, "Korean", "ko_KR", "Hang");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10)); // a device up for a while: no space counts as a double space
        assertTrue(h.ime.mInputLogic instanceof KoreanInputLogic);
        // Six jamo must compose into two syllables: 한 from ㅎㅏㄴ and 글 from ㄱㅡㄹ.
        h.type("ㅎㅏㄴㄱㅡㄹ");
        ImeHost.await(() -> h.text().equals("한글"));
        // Delete removes only the final jamo ㄹ, so 글 becomes 그 rather than the syllable vanishing.
        h.tap(-5);
        ImeHost.await(() -> h.text().equals("한그"));
        h.tap(' ');
        ImeHost.await(() -> h.text().equals("한그 "));

        // blockingFirst waits for the engine to confirm the added word, so the suggestion check
        // below cannot run ahead of it.
        assertTrue(RxKptEngine.addUserWords(new String[]{"한국어"}).blockingFirst()); // a word of the user's own
        h.type("ㅎㅏㄴ");
        ImeHost.await(() -> h.suggestions().contains("한국어"));
        h.pick("한국어");
        ImeHost.await(() -> h.text().trim().equals("한그 한국어"));

        // ㅇㅣ, then the shifted ㅆ, then ㅇㅓ must compose 있어.
        h.type("ㅇㅣ");
        h.tap(-1); // shift: the doubled consonant
        h.tap('ㅆ');
        h.type("ㅇㅓ");
        ImeHost.await(() -> h.text().trim().equals("한그 한국어 있어"));

        h.tap(' ');
        h.type("ㄱㅗㅏ");
        h.tap(-1); // a doubled consonant that is no tail starts the next syllable
        h.tap('ㄸ');
        h.tap(' ');
        h.type("ㅗㅏ");
        h.tap(-5); // the combined vowel back to its first one, which combines again
        h.tap('ㅏ');
        // After the space, ㅗㅏ has no leading consonant, so it stays the bare vowel ㅘ instead of
        // forming a syllable.
        ImeHost.await(() -> h.text().trim().equals("한그 한국어 있어 과ㄸ ㅘ"));
    }

    @Test
    public void chineseAndJapaneseScriptsGetTheirLogicAndAnUnknownScriptTheLatinOne() throws Exception {
        ImeLanguages.newProcess();
        ImeHost h = new ImeHost();
        ImeLanguages.use(h, "Chinese (Simplified)", "zh_CN", "Hans");
        assertTrue(h.ime.mInputLogic instanceof ChineseInputLogic);
        Object chinese = h.ime.mInputLogic;
        ImeLanguages.use(h, "Chinese (Traditional)", "zh_TW", "Hant");
        // Simplified and Traditional Chinese share the very same logic instance; switching between
        // them builds no new one.
        assertSame(chinese, h.ime.mInputLogic);
        ImeLanguages.use(h, "Japanese", "ja_JP", "Jpan");
        assertTrue(h.ime.mInputLogic instanceof JapaneseInputLogic);
        ImeLanguages.use(h, "Klingon", "tlh_001", "Piqd");
        // An unknown script falls back to the base InputLogic class itself, hence the exact class
        // comparison rather than instanceof.
        assertEquals(InputLogic.class, h.ime.mInputLogic.getClass());
    }
}
