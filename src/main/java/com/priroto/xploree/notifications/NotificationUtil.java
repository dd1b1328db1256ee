package com.priroto.xploree.notifications;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.priroto.xploree.R;

/**
 * Utility class to provide notification related utility methods, constants, etc.
 */
public class NotificationUtil {

    // notification topics path
    public static final String TOPICS = "/topics";

    /**
     * Sets the accent colour and the small icon on the given builder.
     */
    public static void setSmallIconForBuilder(Context context, NotificationCompat.Builder builder) {
        builder.setColor(context.getResources().getColor(R.color.xploree_actionbar_color));

        // setting semi transparent icon
        builder.setSmallIcon(R.drawable.notification_transp);
    }
}
