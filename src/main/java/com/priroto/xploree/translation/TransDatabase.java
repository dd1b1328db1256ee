/*
 * Constants for the translation database's version and name.
 */
package com.priroto.xploree.translation;

public class TransDatabase {
	public static final int VERSION = 1;
	public static final String NAME = "TransDatabase";
}
