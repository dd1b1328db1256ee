/*
 * Has no fields or methods, so an instance conveys nothing beyond its type.
 */
package com.priroto.xploree.event;

public class FlippedViewCloseEvent {
}
