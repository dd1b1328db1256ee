/*
 * Declares an empty abstract base type with no members.
 */
package com.priroto.api.view;

public abstract class AbstractPlaceholder {
}
