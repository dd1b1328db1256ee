package com.priroto.xploree.notifications;

/**
 * NotificationChannelBase reflects base class for different channels.
 */
public abstract class NotificationChannelBase {

}
