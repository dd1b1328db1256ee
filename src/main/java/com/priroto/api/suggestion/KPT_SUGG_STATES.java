package com.priroto.api.suggestion;

/**
 * Capitalisation modes applied to emitted suggestions.
 */
public enum KPT_SUGG_STATES {
    KPT_SUGG_SENTENCE_CASE,
    KPT_SUGG_FORCE_UPPER,  /* emit words in all upper case */
    KPT_SUGG_FORCE_LOWER,  /* emit words in all lower case */
    KPT_SUGG_HONOUR_USER_CAPS,
    KPT_SUGG_AUTO_CAPS_OFF  /* turn off auto-appearing Caps */
}
