/*
 * Carries one public json string, which stays null until a sender assigns it.
 */
package com.priroto.xploree.event;

public class FlippedViewShareEvent {
    public String json;
}
