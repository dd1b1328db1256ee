package com.priroto.xploree.keyboardmodel

/**
 * Wraps one SectionItem with an integer header type and header name.
 */
data class KeyboardSettingsSection(
    val headerType:Int = 0,
    val headerName: String ="",
    val sectionItem: SectionItem
)
