/*
 * Empty abstract base type with no members of its own.
 */
package com.priroto.xploree.pratique;

public abstract class PratiqueBase {
}
