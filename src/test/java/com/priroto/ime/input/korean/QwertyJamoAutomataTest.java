/*
 * Feeds a JamoAutomata from JamoAutomataManager one key at a time and checks the code each
 * computeKoreanJamo call returns, along with the current and previous syllables. setUp gives each
 * test a fresh, cleared automata. The second test clears it again partway through so that its two
 * sequences never merge into one syllable.
 */
package com.priroto.ime.input.korean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priroto.ime.input.korean.JamoAutomata.OperationType;

import org.junit.Before;
import org.junit.Test;

/**
 * The Korean keyboard's automata as KoreanInputLogic drives it: each jamo key returns 1 (a new
 * syllable: append it, or with a composed syllable rewrite the previous one too) or 2 (change the
 * current syllable in place).
 */
public class QwertyJamoAutomataTest {
    /**
     * The automata keeps the syllable under construction between calls, so every result depends on
     * the order of the type calls before it.
     */
    private JamoAutomata automata;

    @Before
    public void setUp() {
        automata = JamoAutomataManager.createAutomata();
        automata.clearHangul();
    }

    /**
     * Asserts that the letter is a Korean jamo before it is fed in as AddChar, so a non-jamo fails
     * here rather than inside the automata; returns the automata's code unchanged.
     */
    private int type(char letter) {
        assertTrue(automata.isKorean(letter));
        return automata.computeKoreanJamo(OperationType.AddChar, letter);
    }

    @Test
    public void tailMovesToTheNextSyllableWhenAVowelFollows() {
        // A lone consonant opens a syllable and returns 1, but hasJamoStarted stays false until a
        // tail has moved into a following syllable.
        assertEquals(1, type('ㄱ'));
        assertFalse(automata.hasJamoStarted());
        assertEquals('ㄱ', automata.getCurrentHanChar());
        assertEquals(2, type('ㅏ'));
        assertEquals('가', automata.getCurrentHanChar());
        assertEquals(2, type('ㄴ'));
        assertEquals('간', automata.getCurrentHanChar());

        // Worked case: with 간 current, ㅏ pulls the ㄴ tail forward, leaving 가 as the previous
        // syllable and making 나 the current one; the code is 1 because the previous syllable is
        // rewritten.
        assertEquals(1, type('ㅏ'));
        assertTrue(automata.hasJamoStarted());
        assertEquals('가', automata.getPreviousHanChar());
        assertEquals('나', automata.getCurrentHanChar());

        // DeleteChar takes -1 as its character argument. Deleting the vowel of 나 leaves ㄴ in place
        // and returns 2; deleting once more returns -1.
        assertEquals(2, automata.computeKoreanJamo(OperationType.DeleteChar, -1));
        assertEquals('ㄴ', automata.getCurrentHanChar());
        assertEquals(-1, automata.computeKoreanJamo(OperationType.DeleteChar, -1));
        assertFalse(automata.isKorean('a'));
    }

    @Test
    public void doubleTailAndDoubleVowelCombineAndSplit() {
        type('ㄷ');
        type('ㅏ');
        type('ㄹ');
        // ㄹ followed by ㄱ forms the double tail of 닭, which is still an in-place change.
        assertEquals(2, type('ㄱ'));
        assertEquals('닭', automata.getCurrentHanChar());
        // A following vowel takes only the second half of the double tail: 닭 splits into 달 plus 가.
        assertEquals(1, type('ㅏ'));
        assertEquals('달', automata.getPreviousHanChar());
        assertEquals('가', automata.getCurrentHanChar());

        automata.clearHangul();
        type('ㅇ');
        type('ㅗ');
        // ㅗ followed by ㅏ joins into the compound vowel of 와 without starting a new syllable.
        assertEquals(2, type('ㅏ'));
        assertEquals('와', automata.getCurrentHanChar());
        // ㅋ has no cluster with ㄴ, so it leads a new syllable
        type('ㄴ');
        assertEquals('완', automata.getCurrentHanChar());
        assertEquals(1, type('ㅋ'));
        assertEquals('ㅋ', automata.getCurrentHanChar());
    }
}
