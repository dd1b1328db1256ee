package com.priroto.xploree.smarttheme;

/**
 * enum representing currently supported smart themes
 */
public enum SmartThemeType {
	CRICKET,
	FITNESS,
	/**
	 * Marks the absence of a smart theme; it is not in the priority list.
	 */
	NONE;
}
