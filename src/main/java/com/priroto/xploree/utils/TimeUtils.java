/*
 * Parses and formats dates, times and durations for server strings and on-screen text, moving
 * between String, Date and epoch milliseconds. Every SimpleDateFormat comes from
 * getDateFormatObject, which keeps one English-locale instance per pattern for each thread.
 * Patterns without an offset are read in the device's default time zone. Most methods catch parse
 * errors, log them and return a fallback instead: an empty string, null, 0 or -1, depending on the
 * method, so callers must check for these values.
 */
package com.priroto.xploree.utils;

import com.priroto.discoveryengine.model.Thing;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

import timber.log.Timber;

public class TimeUtils {

    /**
     * Quoted letters are literal, so these match durations written like "PT05M30S";
     * getParsedDuration tries them in turn.
     */
    public static final String DATE_TIME_FORMAT_PT_HH_H_MM_M_SS_S = "'PT'hh'H'mm'M'ss'S'";
    public static final String DATE_TIME_FORMAT_PT_MM_M_SS_S = "'PT'mm'M'ss'S'";
    public static final String DATE_TIME_FORMAT_PT_ss_S = "'PT'ss'S'";
    public static final String DAYS_SUFFIX_THIRD = "rd";
    public static final String DEFAULT_SUFFIX = "th";
    public static final String DAYS_SUFFIX_FIRST = "st";
    public static final String DAYS_SUFFIX_SECOND = "nd";
    /**
     * Unquoted H and mm with quoted suffixes, so 1 hour 2 minutes formats as "1h 02m".
     */
    public static final String DATE_TIME_FORMAT_HH_h_MM = "H'h 'mm'm'";
    public static final String MONTHNAME_DATE_COMMA_YEAR = "MMMM d, yyyy";
    public static final String DATE_TIME_FORMAT_HH_MM = "HH:mm";
    public static final String DATE_TIME_FORMAT_DD_MMM_HH_MM_A = "dd MMM, hh:mm a";
    public static final String DATE_TIME_FORMAT_YYYY_MM_DD_T_HH_MM_SS = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATE_TIME_FORMAT_YYYY_MM_DD_T_HH_MM = "yyyy-MM-dd'T'HH:mm";
    public static final String DATE_TIME_FORMAT_DD_MM_YYYY = "dd-MM-yyyy";
    /**
     * Holds the same day-month-year pattern as DATE_TIME_FORMAT_DD_MM_YYYY, with no time fields.
     */
    public static final String DATE_TIME_FORMAT_DD_MM_YYYY_HH_MM_SS = "dd-MM-yyyy";
    public static final String DATE_TIME_FORMAT_DD_MM_YYYY_HH_MM = "dd/MM/yyyy hh:mm";
    public static final String DATE_TIME_FORMAT_YYYY_MM_DD_T_HH_MM_SS_Z = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String DATE_TIME_FORMAT_E_MMM_DD = "E , MMM dd";
    public static final String DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    /**
     * One formatter is cached per pattern and per thread, as SimpleDateFormat keeps mutable state
     * and callers on several threads share patterns.
     */
    private static ThreadLocal<Map<String, SimpleDateFormat>> stringDateFormatMap = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    /**
     * Joda parses the ISO-8601 string. The result is expiry minus now in milliseconds: positive
     * while the expiry is ahead and negative once it has passed, so one hour ahead gives about
     * 3,600,000. A null input gives -1.
     */
    public static Long calculateExpirePeriod(String expiryDate) {
        if (expiryDate == null) return -1L;
        BaseDateTime expiryTime = null;
        try {
            expiryTime = DateTime.parse(expiryDate);
        } catch (IllegalStateException e) {
            Timber.e(e, "Exception, date is not valid: " + expiryDate);
        } catch (UnsupportedOperationException e) {
            Timber.e(e, "Exception, parsing is not supported for : " + expiryDate);
        }
        return expiryTime.getMillis() - DateTime.now().getMillis();
    }

    static String convertAndGetDateAsString(long timeStamp) {
        // Output is day-month-year with dashes and no time, in the default time zone.
        SimpleDateFormat formatter = getDateFormatObject(DATE_TIME_FORMAT_DD_MM_YYYY_HH_MM_SS);
        Date date = new Date(timeStamp);
        return formatter.format(date);
    }

    public static String convertAndGetTimeAsString(long timeStamp) {
        // This is the same pattern that getEventTime and getTimeLeft parse, so this output and
        // their inputs share one layout.
        SimpleDateFormat formatter = getDateFormatObject(DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM_SS);
        Date date = new Date(timeStamp);
        return formatter.format(date);
    }

    public static long convertAndGetTimeInMilliSeconds(String timeStr, String dateFormat) {

        long mills = 0;
        if (timeStr != null) {
            long timeInMilliseconds = 0;
            // The Calendar round trip returns the same instant as the parsed Date. A null or
            // unparsable string leaves the result at 0.
            SimpleDateFormat format = getDateFormatObject(dateFormat);
            try {
                Date mDate = format.parse(timeStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mDate);
                timeInMilliseconds = calendar.getTimeInMillis();
                mills = timeInMilliseconds;

            } catch (ParseException e) {
                Timber.e(e, "time parsing exception");
            }

        }
        return mills;
    }

    public static String getDate(String date) {

        DateFormat originalFormat = getDateFormatObject(DATE_TIME_FORMAT_YYYY_MM_DD_T_HH_MM_SS);
        String suffix = DEFAULT_SUFFIX;
        try {
            // This first parse only finds the day of month for the ordinal suffix. If it fails,
            // the suffix stays "th", the second parse below fails too, and the result is an empty
            // string.
            Date date2 = originalFormat.parse(date);
            Calendar calender = Calendar.getInstance();
            calender.setTime(date2);
            suffix = getDayNumberSuffix(calender.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The suffix is quoted into the pattern, so day 22 becomes " 22nd " before the month name
        // and year, with a leading space; each suffix value is cached as its own pattern.
        DateFormat newFormat = getDateFormatObject(" d'" + suffix + "' MMMM yyyy");

        String string = "";
        try {
            originalFormat.parse(date);
            string = newFormat.format(originalFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return string;
    }

    public static SimpleDateFormat getDateFormatObject(String pattern) {
        SimpleDateFormat formatter;
        Map<String, SimpleDateFormat> dateFormatMap = stringDateFormatMap.get();
        // A missing entry or a stored null both build a new formatter. The returned instance is
        // shared by all later callers on the same thread, so it must not be handed to another
        // thread or reconfigured.
        if (!dateFormatMap.containsKey(pattern) || dateFormatMap.get(pattern) == null) {
            formatter = new SimpleDateFormat(pattern, Locale.ENGLISH);
            dateFormatMap.put(pattern, formatter);
        } else {
            formatter = dateFormatMap.get(pattern);
        }
        return formatter;
    }

    private static String getDayNumberSuffix(int day) {
        // 11, 12 and 13 take "th" before the last-digit switch, so 12 gives "12th" while 22 gives
        // "22nd" and 31 gives "31st".
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return DAYS_SUFFIX_FIRST;
            case 2:
                return DAYS_SUFFIX_SECOND;
            case 3:
                return DAYS_SUFFIX_THIRD;
            default:
                return DEFAULT_SUFFIX;
        }
    }

    public static String getDuration(String duration_in_secs) {
        try {
            // Seconds are split into hours and leftover minutes, then parsed as a clock time and
            // reformatted: 3725 gives 62 minutes, then "1:2", then "1h 02m". Leftover seconds are
            // dropped, and non-numeric input returns null from the outer catch.
            int time_secs = Integer.parseInt(duration_in_secs);
            int time_minutes = time_secs / 60;
            int time_hours = time_minutes / 60;
            int time_mins = time_minutes % 60;
            String time_hh_mm = time_hours + ":" + time_mins;
            DateFormat format = getDateFormatObject(DATE_TIME_FORMAT_HH_MM);
            Date time_h_m = null;
            try {
                time_h_m = format.parse(time_hh_mm);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat new_format = getDateFormatObject(DATE_TIME_FORMAT_HH_h_MM);
            return new_format.format(time_h_m);
        } catch (Exception e) {
            return null;
        }
    }


    public static String getEventTime(String startDateString, String endDateString) {
        String eventTime = "";
        // A null for either string gives an empty result. Both strings must match yyyy-MM-dd
        // HH:mm:ss, or the method logs and returns an empty result.
        if (startDateString != null && endDateString != null) {

            Date startDate = null;
            Date endDate = null;
            StringBuilder stringBuilder = new StringBuilder();

            Calendar calender = Calendar.getInstance();
            SimpleDateFormat formatter = getDateFormatObject(DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM_SS);
            try {
                startDate = formatter.parse(startDateString);
                endDate = formatter.parse(endDateString);

            } catch (ParseException e) {
                Timber.e("Parsing Exception with Start Date : " + startDateString + "End date:" + endDateString);
                return eventTime;
            }

            calender.setTime(startDate);
            // Day and short month are joined with no space, then ", " and a zero-padded 24-hour
            // time follow. A start on day 5 at 09:05 reads "5", the month abbreviation, then ",
            // 09:05"; the end part follows after " - ".
            stringBuilder.append(calender.get(Calendar.DAY_OF_MONTH)).append("")
                    .append(calender.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH)).append(", ")
                    .append(String.format(Locale.ENGLISH, "%02d:%02d", calender.get(Calendar.HOUR_OF_DAY), calender.get(Calendar.MINUTE)));
            calender.setTime(endDate);
            stringBuilder.append(" - ")
                    .append(calender.get(Calendar.DAY_OF_MONTH)).append("")
                    .append(calender.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH)).append(", ")
                    .append(String.format(Locale.ENGLISH, "%02d:%02d", calender.get(Calendar.HOUR_OF_DAY), calender.get(Calendar.MINUTE)));
            eventTime = stringBuilder.toString();
        }

        return eventTime;

    }

    /**
     * Tries minute:second, then hour:minute:second, then seconds only. If none parse, the result
     * is empty.
     */
    public static String getParsedDuration(String dateString) {
        String duration = "";
        if (dateString != null && !dateString.isEmpty()) {
            SimpleDateFormat baseFormat = null;
            Calendar calendar = new GregorianCalendar();
            try {
                // "PT05M30S" matches this pattern and gives "05:30". "PT01H05M30S" fails here at
                // the H and falls to the hour pattern, giving "01:05:30". "PT45S" reaches the
                // seconds-only pattern and gives "00:45".
                baseFormat = getDateFormatObject(DATE_TIME_FORMAT_PT_MM_M_SS_S);
                Date d = baseFormat.parse(dateString);
                calendar.setTime(d);
            } catch (ParseException e) {
                try {
                    baseFormat = getDateFormatObject(DATE_TIME_FORMAT_PT_HH_H_MM_M_SS_S);
                    Date d = baseFormat.parse(dateString);
                    calendar.setTime(d);
                } catch (ParseException e1) {
                    try {
                        baseFormat = getDateFormatObject(DATE_TIME_FORMAT_PT_ss_S);
                        Date d = baseFormat.parse(dateString);
                        calendar.setTime(d);
                    } catch (ParseException e2) {
                        return duration;
                    }
                }
            }
            calendar.setTimeZone(TimeZone.getDefault());

            // The hour part appears only when it is above zero, so durations under an hour give
            // mm:ss; any single-digit part is padded to two digits.
            if (calendar.get(Calendar.HOUR) > 0) {
                if (String.valueOf(calendar.get(Calendar.HOUR)).length() == 1) {
                    duration = duration + "0" + calendar.get(Calendar.HOUR) + ":";
                } else {
                    duration = duration + calendar.get(Calendar.HOUR) + ":";
                }
            }

            if (String.valueOf(calendar.get(Calendar.MINUTE)).length() == 1) {
                duration = duration + "0" + calendar.get(Calendar.MINUTE) + ":";
            } else {
                duration = duration + calendar.get(Calendar.MINUTE) + ":";
            }

            if (String.valueOf(calendar.get(Calendar.SECOND)).length() == 1) {
                duration = duration + "0" + calendar.get(Calendar.SECOND);
            } else {
                duration = duration + calendar.get(Calendar.SECOND);
            }
        }
        return duration;
    }

    public static String getProductMetaTime(String dateString) {
        if (dateString == null) return null;
        StringBuilder dateBuilder = new StringBuilder();
        SimpleDateFormat baseFormat = null;
        try {
            // First tries a full timestamp with a numeric offset such as +0530, then reformats it
            // as dd/MM/yyyy hh:mm in the device time zone.
            baseFormat = getDateFormatObject(DATE_TIME_FORMAT_YYYY_MM_DD_T_HH_MM_SS_Z);
            Date d = baseFormat.parse(dateString);
            baseFormat = getDateFormatObject(DATE_TIME_FORMAT_DD_MM_YYYY_HH_MM);
            dateBuilder.append(baseFormat.format(d));
        } catch (ParseException e) {
            baseFormat = getDateFormatObject(DATE_TIME_FORMAT_YYYY_MM_DD_T_HH_MM);
            try {
                // The fallback reads only the first 18 characters with a minute-precision pattern,
                // and parse ignores any seconds text left after the minutes. If that also fails,
                // the method logs and returns an empty string.
                Date d = baseFormat.parse(dateString.substring(0, 18));
                baseFormat = getDateFormatObject(DATE_TIME_FORMAT_DD_MM_YYYY_HH_MM);
                dateBuilder.append(baseFormat.format(d));
            } catch (ParseException e1) {
                Timber.e("Date parsing Error" + dateString);
            }
        }
        return dateBuilder.toString();
    }

    public static String getReadableDate(long dateInMillis) {
        SimpleDateFormat startDate = getDateFormatObject(MONTHNAME_DATE_COMMA_YEAR);
        // Gives the full month name, the day without padding and a four-digit year, e.g. day 3
        // shows as the month name, then "3, " and the year.
        Date d = new Date(dateInMillis);
        return startDate.format(d);
    }

    public static String getTime(String date) {
        // Reads an ISO-style local timestamp and returns only its 24-hour HH:mm, or an empty
        // string when it does not parse.
        DateFormat originalFormat = getDateFormatObject(DATE_TIME_FORMAT_YYYY_MM_DD_T_HH_MM_SS);
        DateFormat newFormat = getDateFormatObject(DATE_TIME_FORMAT_HH_MM);
        String string = "";
        try {
            originalFormat.parse(date);
            string = newFormat.format(originalFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return string;
    }

    public static long getTimeLeft(String time) {
        Date d = new Date();
        long timeLeftInMilliseconds = 0;
        if (time == null) return timeLeftInMilliseconds;

        SimpleDateFormat formatter = getDateFormatObject(DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM_SS);
        try {
            Date matchTime = formatter.parse(time);
            // Only a future time counts. A parse failure, a null or a past time all give 0, while
            // a match 90 seconds away gives 90000.
            if (matchTime != null && !matchTime.before(d)) {
                timeLeftInMilliseconds = matchTime.getTime() - d.getTime();
            }
        } catch (ParseException pe) {
        }
        return timeLeftInMilliseconds;

    }

    public static String getWeatherDate(String dateString) {
        if (dateString == null) return null;
        StringBuilder dateBuilder = new StringBuilder();
        SimpleDateFormat baseFormat = null;
        try {
            baseFormat = getDateFormatObject(DATE_TIME_FORMAT_YYYY_MM_DD_T_HH_MM_SS);
            Date d = baseFormat.parse(dateString);
            // E gives the short weekday, so the output is the weekday, a space and a comma, the
            // short month and a two-digit day. Null input gives null and a parse failure gives an
            // empty string.
            baseFormat = getDateFormatObject(DATE_TIME_FORMAT_E_MMM_DD);
            dateBuilder.append(baseFormat.format(d));
        } catch (ParseException e) {
            Timber.e("unable to parse time date for weather");
        }
        return dateBuilder.toString();
    }

    public static boolean isOldMarketCardValid(Thing thing) {
        boolean isValid = false;
        try {
            SimpleDateFormat dateFormat = getDateFormatObject(DATE_TIME_FORMAT_DD_MM_YYYY);
            // Formatting today and parsing it back drops the time of day, so the check compares
            // whole days and a card stays valid through its end date.
            String currentDateString = dateFormat.format(Calendar.getInstance().getTime());

            String fromDateString = thing.getValidityStartDate();
            String toDateString = thing.getValidityEndDate();
            // The start date must be present, but only the end date is compared. Any exception,
            // including a null thing or an unparsable end date, leaves the result false.
            if (fromDateString != null && toDateString != null && !fromDateString.isEmpty() && !toDateString.isEmpty()) {
                Date currentDate = dateFormat.parse(currentDateString);
                Date toDate = dateFormat.parse(toDateString);
                if (currentDate.getTime() <= toDate.getTime()) {
                    isValid = true;
                }
            }
        } catch (Exception e) {
            Timber.e(e + "validating market model for time stamp failed");
        }
        return isValid;
    }

    public static Date parseDate(String stringDate, String DATE_FORMAT) {
        // Returns null when the string does not match, so callers must check before use.
        SimpleDateFormat simpleDateFormat = getDateFormatObject(DATE_FORMAT);
        Date date = null;
        try {
            date = simpleDateFormat.parse(stringDate);
        } catch (ParseException e) {
            Timber.e("Error while parsing Date");
        }
        return date;
    }
}
