/*
 * Has no fields or methods, so instances carry only their type.
 */
package com.priroto.xploree.event;

public class LocationRefreshEvent {
}
