/*
 * Holds shared helpers for the boards screens: runtime permission gates, tutorial counts and toast
 * flags kept in the private "boards_preference_file" preferences, a themed colour state list, a
 * case-insensitive list search and analytics events. One lazily created instance carries no fields
 * of its own; all saved state lives in those preferences. Each permission gate returns true when
 * the permission is held or the platform is older than Android 6.0; otherwise it opens
 * PermissionActivity with the texts for that permission and returns false, so the caller skips its
 * action this time.
 */
package com.priroto.xploree.boards.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.PermissionActivity;
import com.priroto.xploree.boards.ripple.ShapeRipple;
import com.priroto.xploree.boards.ripple.model.Circle;

import java.util.ArrayList;

/**
 * Used to contain all the utility functions, which are related to boards module.
 */
public class BoardsUtil {

    /**
     * Lazily created single instance that getInstance returns.
     */
    private static BoardsUtil boardsUtil;

    private BoardsUtil() {
    }

    /**
     * Number of times the tutorial animation for key has played; 0 when nothing has been stored
     * for it.
     */
    private int getBoardsAnimTutorialCount(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences
                ("boards_preference_file", Context.MODE_PRIVATE);
        return sharedPrefs.getInt(key, 0);
    }

    /**
     * Creates the instance on first use; the null check is repeated inside the lock so a thread
     * that waited for it does not create a second one.
     */
    public static BoardsUtil getInstance() {
        if (boardsUtil == null) {
            synchronized (BoardsUtil.class) {
                if (boardsUtil == null) {
                    boardsUtil = new BoardsUtil();
                }
            }
        }
        return boardsUtil;
    }

    /**
     * apply writes the count in the background, so the caller does not wait for the disk.
     */
    private void setBoardsAnimTutorialCount(Context context, String key, int count) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("boards_preference_file",
                        Context.MODE_PRIVATE).edit();
        editor.putInt(key, count).apply();
    }


    /**
     * The first two colours are the key-pressed colour and the third is the menu background,
     * paired by index with the states in BoardConstants.BOARD_COLOR_STATE_LIST_STATES, so both
     * arrays must keep the same order.
     */
    public ColorStateList getColorStateList(Context context, ThemeModel themeModel) {
        // Only a theme menu colour of exactly white is swapped for the app's menu box colour; any
        // other value, even a near-white one, is used as is.
        final int menuItemBgColor = (themeModel.getKbMenuItemBgColor() != Color.WHITE) ?
                themeModel.getKbMenuItemBgColor()
                : ContextCompat.getColor(context, R.color.menu_box_color);
        final int[] colors =
                {
                        themeModel.getKeyPressedColor(),
                        themeModel.getKeyPressedColor(),
                        menuItemBgColor
                };
        return new ColorStateList(BoardConstants.BOARD_COLOR_STATE_LIST_STATES, colors);
    }


    public boolean isPermissionGranted(Context context, String permissionName) {
        return ContextCompat.checkSelfPermission(context, permissionName) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stays false until setShownBoardItemLongPressToast has stored true.
     */
    public boolean isShownBoardItemLongPressToast(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences
                ("boards_preference_file", Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean("pref_is_shown_board_item_long_press_toast",
                false);
    }

    /**
     * Stays false until setShownBoardLongPressToast has stored true.
     */
    public boolean isShownBoardLongPressToast(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences
                ("boards_preference_file", Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean("pref_is_shown_board_long_press_toast",
                false);
    }

    /**
     * Below Android 6.0 permissions are granted at install, so calls are allowed outright; on
     * newer versions a missing CALL_PHONE permission opens the permission screen with the call
     * texts and returns false.
     */
    public boolean isToAllowCalls(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = getInstance().isPermissionGranted(context,
                    Manifest.permission.CALL_PHONE);

            if (hasPermission) {
                return true;
            } else {
                Resources resources = context.getResources();
                String title = resources.getString(R.string.call_permission_title);
                String message = resources.getString(R.string.call_permission_message);
                String permissionAlertDialogTitle = resources.getString(R.string.call_permission_alert_title);
                String permissionAlertDialogMessage = resources.getString(R.string.call_permission_alert_message);
                getInstance().launchPermissionShadowActivity(context,
                        Manifest.permission.CALL_PHONE,
                        R.drawable.call_permission,
                        title,
                        message,
                        permissionAlertDialogTitle,
                        permissionAlertDialogMessage
                );
                return false;
            }
        }
        return true;
    }

    /**
     * Same gate as isToAllowCalls, for READ_CONTACTS with the contact texts and icon.
     */
    public boolean isToShowContactsView(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = getInstance().isPermissionGranted(context,
                    Manifest.permission.READ_CONTACTS);
            if (hasPermission) {
                return true;
            } else {
                Resources resources = context.getResources();
                String title = resources.getString(R.string.contact_permission_title);
                String message = resources.getString(R.string.contact_permission_message);
                String permissionAlertDialogTitle = resources.getString(R.string.contact_permission_alert_title);
                String permissionAlertDialogMessage = resources.getString(R.string.contact_permission_alert_message);
                getInstance().launchPermissionShadowActivity(context,
                        Manifest.permission.READ_CONTACTS,
                        R.drawable.contact_permission,
                        title,
                        message,
                        permissionAlertDialogTitle,
                        permissionAlertDialogMessage
                );
                return false;
            }
        }
        return true;
    }


    /**
     * Same gate, for WRITE_EXTERNAL_STORAGE with the storage texts and icon.
     */
    public boolean isToShowImagesView(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = getInstance().isPermissionGranted(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasPermission) {
                return true;
            } else {
                Resources resources = context.getResources();
                String title = resources.getString(R.string.board_storage_access_title);
                String message = resources.getString(R.string.board_storage_access_message);
                String permissionAlertDialogTitle = resources.getString(R.string.board_storage_permission_alert_title);
                String permissionAlertDialogMessage = resources.getString(R.string.board_storage_permission_alert_message);
                getInstance().launchPermissionShadowActivity(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        R.drawable.storage_access_icon,
                        title,
                        message,
                        permissionAlertDialogTitle,
                        permissionAlertDialogMessage
                );
                return false;
            }
        }
        return true;
    }

    /**
     * Starts PermissionActivity in a fresh task: CLEAR_TASK with NEW_TASK removes any activities
     * already in that task, NO_HISTORY drops it from the back stack once the user leaves it, and
     * EXCLUDE_FROM_RECENTS keeps it off the recents list. The permission, icon and four texts
     * travel as extras under fixed keys.
     */
    public void launchPermissionShadowActivity(Context context,
                                               String permissionName, int drawableResId,
                                               String title, String message,
                                               String permissionAlertDialogTitle,
                                               String permissionAlertDialogMessage) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("permission_name", permissionName);
        intent.putExtra("drawable_res_id_key", drawableResId);
        intent.putExtra("title_key", title);
        intent.putExtra("message_key", message);
        intent.putExtra("alert_title_key", permissionAlertDialogTitle);
        intent.putExtra("alert_message_key", permissionAlertDialogMessage);
        context.startActivity(intent);
    }

    /**
     * True when any entry equals tag ignoring case; the stream path on Android 7.0 and newer and
     * the loop on older versions give the same result, and an empty list gives false.
     */
    public boolean listContainsIgnoreCase(String tag, ArrayList<String> tabTags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return tabTags.stream().anyMatch(tag::equalsIgnoreCase);
        } else {
            for (String tabTag : tabTags) {
                if (tag.equalsIgnoreCase(tabTag)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Plays the ripple tutorial for key at most three times, across app restarts, because the
     * count is saved: stored counts 0, 1 and 2 play it and save the count plus one, and from the
     * fourth call on the ripple is stopped.
     */
    public void playOrStopAnimation(ShapeRipple view, String key, int colorValue) {
        int count = getBoardsAnimTutorialCount(view.getContext(), key);
        if (count < 3) {
            view.setRippleShape(new Circle());
            view.setRippleColor(colorValue);
            view.setRippleFromColor(colorValue);
            // post runs startRipple later from the view's message queue instead of inside this
            // call, after the shape and colours above are set.
            view.post(() -> view.startRipple());
            setBoardsAnimTutorialCount(view.getContext(), key, ++count);
        } else {
            view.stopRipple();
        }

    }

    /**
     * Publishes a daily-aggregated event with value 1 for category, with custom dimension 17 set
     * to "ContextBar".
     */
    public void sendBoardAnalyticsEvent(String category) {
        AnalyticsEvent event =
                AnalyticsPublisher.getEvent("Stickies",
                        "Stickies",
                        category,
                        1L);
        event.addCustomDimension(17,
                "ContextBar");
        AnalyticsPublisher.publishAggregateEvent(event, AnalyticsEvent.AggregateType.EVERY_DAY);
    }

    /**
     * Like sendBoardAnalyticsEvent but with "Item" in place of the second "Stickies"; it also sets
     * dimension 16 to "DefaultSticky" or "UserSticky" depending on whether BoardsJsonUtil treats
     * type as a default board, and dimension 19 to action.
     */
    public void sendBoardItemAnalyticsEvent(Context context, String category, String action, String type) {
        AnalyticsEvent event =
                AnalyticsPublisher.getEvent("Stickies",
                        "Item",
                        category,
                        1L);
        event.addCustomDimension(17,
                "ContextBar");
        event.addCustomDimension(16,
                BoardsJsonUtil.getInstance(context).isDefaultBoard(type) ? "DefaultSticky"
                        : "UserSticky");
        event.addCustomDimension(19,
                action);
        AnalyticsPublisher.publishAggregateEvent(event, AnalyticsEvent.AggregateType.EVERY_DAY);
    }

    /**
     * Stores true for the item long-press toast flag; no code in this class sets it back to false.
     */
    public void setShownBoardItemLongPressToast(Context context) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("boards_preference_file",
                        Context.MODE_PRIVATE).edit();
        editor.putBoolean("pref_is_shown_board_item_long_press_toast", true)
                .apply();
    }

    /**
     * Stores true for the board long-press toast flag; no code in this class sets it back to
     * false.
     */
    public void setShownBoardLongPressToast(Context context) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("boards_preference_file",
                        Context.MODE_PRIVATE).edit();
        editor.putBoolean("pref_is_shown_board_long_press_toast", true)
                .apply();
    }
}
