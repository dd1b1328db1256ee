/*
 * Declares no members, so an instance carries only its type.
 */
package com.priroto.xploree.event;

public class UserLocationFileDownloadEvent {
}
