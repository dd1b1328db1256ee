/*
 * Declares four constants, with no fields or methods attached.
 */
package com.priroto.ime.editphoto;

public enum SourcePoint {
    CARTOONS,
    STAMPS,
    CUSTOM_STICKERS,
    BOARDS
}
