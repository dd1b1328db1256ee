/*
 * Empty marker class with no fields, so its type is the whole message.
 */
package com.priroto.api.event;

public class KeyboardHeightChangedEvent {}
