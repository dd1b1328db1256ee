/*
 * Carries the theme type an update targets, plus a separate source type that only code in this
 * package can set, as DefaultSmartThemeUpdate does.
 */
package com.priroto.xploree.smarttheme;

/**
 * base class for all smart theme update
 */
public class SmartThemeUpdate {
	private SmartThemeType smartThemeType;
	private SmartThemeType sourceType;

	protected SmartThemeUpdate(SmartThemeType smartThemeType) {
		this.smartThemeType = smartThemeType;
	}

	public SmartThemeType getSmartThemeType() {
		return smartThemeType;
	}

	public SmartThemeType getSourceType() {
		return sourceType;
	}

	void setSourceType(SmartThemeType sourceType) {
		this.sourceType = sourceType;
	}
}
