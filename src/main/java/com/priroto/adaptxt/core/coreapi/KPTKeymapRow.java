/*
 * Stores a row's vertical gap and edge flags, exactly as given to the constructor.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTKeymapRow {
	int verticalGap;
	int edgeFlags;
	
	public KPTKeymapRow(int verticalGap, int edgeFlags) {
		this.verticalGap = verticalGap;
		this.edgeFlags = edgeFlags;
	}
}
