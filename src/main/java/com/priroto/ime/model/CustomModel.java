/*
 * Subclasses build a new list of one page's rows on each call.
 */
package com.priroto.ime.model;

import java.util.ArrayList;

/**
 * The rows of a customization page (fonts, keyboard height).
 */
public abstract class CustomModel {
    public abstract ArrayList getModelList();
}
