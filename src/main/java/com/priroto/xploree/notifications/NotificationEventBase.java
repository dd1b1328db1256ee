package com.priroto.xploree.notifications;

/**
 * NotificationEventBase reflects base class for different Notification Events.
 */
public abstract class NotificationEventBase {
}
