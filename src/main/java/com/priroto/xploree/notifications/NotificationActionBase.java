package com.priroto.xploree.notifications;

/**
 * NotificationActionBase reflects base class for different Notification Action.
 */
public abstract class NotificationActionBase {
}
