/*
 * Holds a version and command pair fixed at construction, without accessors.
 */
package com.priroto.adaptxt.core.coreapi;

public abstract class KPTInitItems {
	private int mVersion, mCommand;

	public KPTInitItems(int version, int command) {
		mVersion = version;
		mCommand = command;
	}
}
