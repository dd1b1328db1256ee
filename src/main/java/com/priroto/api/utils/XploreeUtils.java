/*
 * Independent static helpers with no shared state, covering date formatting and arithmetic with
 * Calendar and SimpleDateFormat, package and settings queries through the Context and
 * PackageManager, and small string lookups. Most failures fall back to a value instead of
 * throwing: the unparsed input date, an empty version string, or null for null input.
 */
package com.priroto.api.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

public class XploreeUtils {

    /**
     * Both formats use the default locale; if parsing fails the input string comes back unchanged,
     * while an invalid pattern makes the SimpleDateFormat constructor throw, which is not caught.
     * For example, input pattern "yyyy-MM-dd" to output pattern "dd/MM/yyyy" reorders the fields.
     */
    public static String convertDateIntoGivenFormat(String inputDate, String inputFormat, String outputFormat) {
        String outputDate = inputDate;
        DateFormat inputDateFormat = new SimpleDateFormat(inputFormat);
        DateFormat outputDateFormat = new SimpleDateFormat(outputFormat);

        try {
            Date inputDateFull = inputDateFormat.parse(inputDate);
            outputDate = outputDateFormat.format(inputDateFull);
        } catch(ParseException exception) {
            //Use default date
        }
        return outputDate;
    }

    /**
     * A null context returns without action. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
     * start the screen, and the other two flags keep it out of history and recents.
     */
    public static void startInstalledAppDetailsActivity(final Context context) {
        if (context == null) {
            return;
        }
        final Intent i = new Intent();
        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        i.addCategory("android.intent.category.DEFAULT");
        i.setData(Uri.parse("package:" + context.getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(i);
    }

    public static String getCurrentDateInGivenFormat(String dateFormat) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(cal.getTime());
    }

    /**
     * The variants string itself is the preference key; the stored tone is returned if present,
     * otherwise the key is returned unchanged.
     */
    public static String getEmojiSkinToneSuggestion(SharedPreferences sharedPreferences, String allVariants){
        String selectedSkinTone = sharedPreferences.getString(allVariants , null);
        if (null != selectedSkinTone) {
            return selectedSkinTone;
        } else {
            return allVariants;
        }
    }

    /**
     * A missing Play services package makes getPackageInfo throw, which is logged and gives "".
     */
    public static String getPlayServicesVersion(Context mContext) {
        String playServicesVersionName = "";
        try {
            PackageInfo mPlayServicesInfo = mContext.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            if (mPlayServicesInfo != null) {
                playServicesVersionName = mPlayServicesInfo.versionName;
            }
        } catch (Exception e) {
            Timber.e(e, "Google play services not available");
        }
        return playServicesVersionName;
    }

    /**
     * Sets the hour but keeps the current minutes, seconds and milliseconds, then adds the day
     * offset: at 14:30 with hour 9 and day 1 the target is 09:30 next day, giving 19 hours in
     * milliseconds. With day 0 and an earlier hour the result is negative.
     */
    public static Long getTimeUptoTargetTime(long targetTimeOfDay, long targetDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        long currentTime = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, (int)targetTimeOfDay);
        calendar.add(Calendar.DAY_OF_YEAR, (int) targetDay);
        return calendar.getTimeInMillis() - currentTime;
    }

    /**
     * True only when the FLAG_SYSTEM bit is set in this app's ApplicationInfo.
     */
    public static boolean isEmbeddedApp(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        int mask = ApplicationInfo.FLAG_SYSTEM;
        if (appInfo != null && (appInfo.flags & mask) != 0) {
            return true;
        }
        return false;
    }

    /**
     * The delimiter is a regular expression per String.split and trailing empty pieces are
     * dropped; null input returns null.
     */
    public static String[] splitDateRanges(String dateRanges, String delimitter) {
        if (null != dateRanges) {
            return dateRanges.split(delimitter);
        } else {
            return null;
        }
    }
}
