package com.priroto.ime.model;

/**
 * Asks the keyboard to create and show a dialog.
 */
public class CreateAndShowDialogEvent {
}
