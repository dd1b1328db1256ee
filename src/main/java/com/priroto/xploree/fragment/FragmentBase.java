/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.priroto.xploree.fragment;

public abstract class FragmentBase {
}
