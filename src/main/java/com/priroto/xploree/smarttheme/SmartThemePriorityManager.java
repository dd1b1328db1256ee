/*
 * Decides whether a new smart theme may replace the one shown. It uses a fixed precedence list in
 * which FITNESS ranks above CRICKET, and canReplace handles NONE through explicit rules before any
 * comparison.
 */
package com.priroto.xploree.smarttheme;

import java.util.ArrayList;
import java.util.List;

/**
 * class containing logic to prioritize on which smart theme to show on keyboard
 */
public class SmartThemePriorityManager {

	//order of precedence - earlier entries take precedence
	private List<SmartThemeType> priorityList;

	{
		priorityList = new ArrayList<SmartThemeType>();
		priorityList.add(SmartThemeType.FITNESS);
		priorityList.add(SmartThemeType.CRICKET);
	}

	/**
	 * Returns the difference between list positions, so a positive result means l ranks below r.
	 * Any type missing from the list, such as NONE, compares as 0.
	 */
	private int compare(SmartThemeType l, SmartThemeType r) {
		if(l == r){
			return 0;
		}else{
			int llIndex = priorityList.indexOf(l);
			int rrIndex = priorityList.indexOf(r);
			int result = (llIndex == -1 || rrIndex == -1) ? 0 : llIndex - rrIndex;
			return result;
		}
	}

	public boolean canReplace(SmartThemeType currentSmartThemeType, SmartThemeType currentSourceTheme, SmartThemeType newSmartThemeType) {
		if (newSmartThemeType == SmartThemeType.NONE && currentSmartThemeType == SmartThemeType.NONE) {
			return false;
		}

		if (newSmartThemeType == SmartThemeType.NONE) {
			return true;
		}

		// While nothing is shown, a new theme is accepted only if it equals the source type of the
		// current NONE state.
		if (currentSmartThemeType == SmartThemeType.NONE) {
			return (currentSourceTheme == newSmartThemeType) ? true : false;
		}

		// Current CRICKET (index 1) against new FITNESS (index 0) gives 1, so FITNESS replaces it.
		// The reverse gives -1 and is refused, and equal types give 0 and are replaced.
		boolean replace = (compare(currentSmartThemeType,newSmartThemeType) >= 0) ? true : false;
		return replace;
	}

	public List<SmartThemeType> getList(){
		return priorityList;
	}
}
