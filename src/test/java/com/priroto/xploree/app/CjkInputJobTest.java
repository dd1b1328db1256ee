package com.priroto.xploree.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.priroto.ime.inputlogic.ChineseInputLogic;
import com.priroto.ime.inputlogic.InputLogic;
import com.priroto.ime.inputlogic.JapaneseInputLogic;
import com.priroto.ime.inputlogic.KoreanInputLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chinese, Japanese and Korean input: the current language's script picks the input logic. */
@RunWith(RobolectricTestRunner.class)
public class CjkInputJobTest {
    @Test
    public void koreanJamoTappedComposeSyllablesAndDeleteTakesTheLastJamoOff() throws Exception {
        ImeLanguages.newProcess();
        ImeHost h = new ImeHost();
        ImeLanguages.use(h, "Korean", "ko_KR", "Hang");
        assertTrue(h.ime.mInputLogic instanceof KoreanInputLogic);
        h.type("ㅎㅏㄴㄱㅡㄹ");
        ImeLanguages.await(() -> h.text().equals("한글"));
        h.tap(-5);
        ImeLanguages.await(() -> h.text().equals("한그"));
        h.tap(' ');
        ImeLanguages.await(() -> h.text().equals("한그 "));
    }

    @Test
    public void chineseAndJapaneseScriptsGetTheirLogicAndAnUnknownScriptTheLatinOne() throws Exception {
        ImeLanguages.newProcess();
        ImeHost h = new ImeHost();
        ImeLanguages.use(h, "Chinese (Simplified)", "zh_CN", "Hans");
        assertTrue(h.ime.mInputLogic instanceof ChineseInputLogic);
        Object chinese = h.ime.mInputLogic;
        ImeLanguages.use(h, "Chinese (Traditional)", "zh_TW", "Hant");
        assertSame(chinese, h.ime.mInputLogic);
        ImeLanguages.use(h, "Japanese", "ja_JP", "Jpan");
        assertTrue(h.ime.mInputLogic instanceof JapaneseInputLogic);
        ImeLanguages.use(h, "Klingon", "tlh_001", "Piqd");
        assertEquals(InputLogic.class, h.ime.mInputLogic.getClass());
    }
}
