/*
 * Empty marker class that holds no fields, so only its type carries meaning.
 */
package com.priroto.api.event;

public class IMEStartEvent {}
