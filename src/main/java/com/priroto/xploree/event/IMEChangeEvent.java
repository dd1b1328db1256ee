/*
 * Carries one public selectedKeyboard string, which stays null until assigned.
 */
package com.priroto.xploree.event;

public class IMEChangeEvent {
    public String selectedKeyboard;
}
