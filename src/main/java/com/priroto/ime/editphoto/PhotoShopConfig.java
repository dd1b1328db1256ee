/*
 * Plain mutable holder; both fields stay null until a caller sets them.
 */
package com.priroto.ime.editphoto;

/**
 * What the photo editor is opened for (the feature it comes from) and the entry that opened it.
 */
public class PhotoShopConfig {
    public SourcePoint sourcePoint;
    public String pixturesEntrySource;
}
