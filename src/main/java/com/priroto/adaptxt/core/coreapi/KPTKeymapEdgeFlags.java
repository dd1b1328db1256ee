/*
 * Four edge flags, each a separate bit from 0x01 to 0x08, so they can be combined with OR.
 */
package com.priroto.adaptxt.core.coreapi;

/**
 * Enum for Edge Flags
 */
public enum KPTKeymapEdgeFlags {
	eKPTEdgeLeft(0x01),
	eKPTEdgeRight(0x02),
	eKPTEdgeTop(0x04),
	eKPTEdgeBottom(0x08);
	
	private int mBit;	
	
	KPTKeymapEdgeFlags(int bit) {
		mBit = bit;
	}
}
