/*
 * Declares an empty abstract base class that holds no fields or methods.
 */
package com.priroto.xploree.boards.util;

public abstract class AbstractBoardUtils {

}
