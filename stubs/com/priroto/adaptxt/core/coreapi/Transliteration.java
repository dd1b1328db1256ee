/*
 * Converts a word from left to right, trying the vowel table before the consonant table; each
 * table is ordered so that longer groups match first. A consonant that follows a consonant gets a
 * virama first, and any other character passes through unchanged.
 */
package com.priroto.adaptxt.core.coreapi;

/**
 * Part of the stand-in for the native engine library kptframeworkv2 (not available): its transliteration, plainly.
 * A word typed in Latin letters the way Hindi is written in them ("namaste") is given in Devanagari: the longest
 * letter group first, a consonant before a consonant joined by a virama, a vowel after a consonant as its sign,
 * "a" after a consonant being the consonant's own vowel.
 */
final class Transliteration {
    private static final String[][] CONSONANTS = {
            {"chh", "छ"}, {"kh", "ख"}, {"gh", "घ"}, {"ch", "च"}, {"jh", "झ"}, {"th", "थ"}, {"dh", "ध"}, {"ph", "फ"},
            {"bh", "भ"}, {"sh", "श"}, {"k", "क"}, {"g", "ग"}, {"c", "क"}, {"j", "ज"}, {"t", "त"}, {"d", "द"},
            {"n", "न"}, {"p", "प"}, {"b", "ब"}, {"m", "म"}, {"y", "य"}, {"r", "र"}, {"l", "ल"}, {"v", "व"},
            {"w", "व"}, {"s", "स"}, {"h", "ह"}, {"f", "फ"}, {"z", "ज"}, {"q", "क"}, {"x", "क्स"}};
    /** Latin, the vowel on its own, its sign after a consonant. */
    private static final String[][] VOWELS = {
            {"aa", "आ", "ा"}, {"ai", "ऐ", "ै"}, {"au", "औ", "ौ"}, {"ee", "ई", "ी"}, {"ii", "ई", "ी"},
            {"oo", "ऊ", "ू"}, {"a", "अ", ""}, {"i", "इ", "ि"}, {"u", "उ", "ु"}, {"e", "ए", "े"}, {"o", "ओ", "ो"}};
    private static final String VIRAMA = "्";

    private Transliteration() {
    }

    static String toDevanagari(String latin) {
        String word = latin.toLowerCase();
        StringBuilder out = new StringBuilder();
        boolean afterConsonant = false;
        int i = 0;
        while (i < word.length()) {
            String[] vowel = match(VOWELS, word, i);
            if (vowel != null) {
                out.append(afterConsonant ? vowel[2] : vowel[1]);
                afterConsonant = false;
                i += vowel[0].length();
                continue;
            }
            String[] consonant = match(CONSONANTS, word, i);
            if (consonant == null) {
                out.append(word.charAt(i++));
                afterConsonant = false;
                continue;
            }
            if (afterConsonant) {
                out.append(VIRAMA);
            }
            out.append(consonant[1]);
            afterConsonant = true;
            i += consonant[0].length();
        }
        return out.toString();
    }

    private static String[] match(String[][] table, String word, int at) {
        for (String[] entry : table) {
            if (word.startsWith(entry[0], at)) {
                return entry;
            }
        }
        return null;
    }
}
