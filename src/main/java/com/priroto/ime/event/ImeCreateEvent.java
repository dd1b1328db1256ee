/*
 * Carries the created service instance in a public mutable field.
 */
package com.priroto.ime.event;

import com.priroto.xploree.app.KPTAdaptxtIME;

/**
 * The input method service was created.
 */
public class ImeCreateEvent {
    public KPTAdaptxtIME ime;
}
