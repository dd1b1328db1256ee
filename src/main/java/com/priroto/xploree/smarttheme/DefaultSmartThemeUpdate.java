/*
 * An update whose type is NONE and which records the theme type that produced it.
 */
package com.priroto.xploree.smarttheme;

public class DefaultSmartThemeUpdate extends SmartThemeUpdate {
	public DefaultSmartThemeUpdate(SmartThemeType sourceType) {
		super(SmartThemeType.NONE);
		setSourceType(sourceType);
	}
}
