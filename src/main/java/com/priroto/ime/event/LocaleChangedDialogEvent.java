/*
 * Holds the two differing locales and a package name as public strings, each null until the sender
 * assigns it.
 */
package com.priroto.ime.event;

/**
 * The device locale differs from the keyboard's: the locale change dialog is offered.
 */
public class LocaleChangedDialogEvent {
    public String deviceLocale;
    public String keyboardLocale;
    public String packageName;
}
