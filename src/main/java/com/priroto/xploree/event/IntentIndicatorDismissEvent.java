/*
 * Has an empty class body, so an instance carries no data beyond its type.
 */
package com.priroto.xploree.event;

public class IntentIndicatorDismissEvent {

}
