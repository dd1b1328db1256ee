/*
 * Fixes a set of headings, each constant carrying the label text that getStringValues returns. A
 * label does not always match its constant's spelling or case: Arrow maps to "arrow" and
 * InviteFriends to "Invite a Friends".
 */
package com.priroto.xploree.utils;

import org.jetbrains.annotations.NotNull;

public enum ItemHeading {
        Arrow("arrow"),
        Languages("Languages"),
        IndicTransliteration("Indic Transliteration"),
        TextShortcuts("Text Shortcuts"),
        ResizeKeyboard("Resize Keyboard"),
        SoundOnKeyPress("Sound on keypress"),
        SetVibrateDuration("Set Vibrate duration"),
        FuzzyPinyin("Fuzzy Pinyin"),
        ColoredThemes("Colored Themes"),
        FitnessTracker("Fitness Tracker"),
        CrazyFonts("Crazy Fonts"),
        StickerFonts("Sticker Fonts"),
        Profile("Profile"),
        InviteFriends("Invite a Friends"),
        Feedback("Feedback"),
        Help("Help"),
        AboutUs("About Us"),
        FAQ("FAQ"),
        CLIPS("Clips"),
        MEMES("Memes"),
        JOKES("Jokes");

    /**
     * The JetBrains annotation is a hint for tools only; nothing at runtime stops a null label
     * from being passed in.
     */
    @NotNull
    private final String StringValues;

    ItemHeading(String s) {
        this.StringValues = s;
    }

    @NotNull
    public final String getStringValues() {
        return this.StringValues;
    }
}
