package com.priroto.xploree.fitnessextension.stats;

import com.priroto.xploree.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

class DaysHelper {
    /**
     *
     * @return dates for last six days excluding current day
     */
    static ArrayList<String> getListOfPrevDays() {
        ArrayList<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Steps back one day at a time from now, so the list runs newest first, e.g. yesterday,
        // then two days ago, down to six days ago.
        for(int i=0; i<6; i++){
            calendar.add(Calendar.DATE, -1);
            list.add(TimeUtils.getReadableDate(calendar.getTimeInMillis()));
        }
        return list;
    }

    /**
     * For day wise stats a specific dayText is sent. This method gives it's start of day millis
     * @param dayText readable text of day
     * @return start of day millis
     */
    static long getStartOfDayMillis(String dayText) {
        // The pattern must match what TimeUtils.getReadableDate produces, or the day texts from
        // getListOfPrevDays will not parse back.
        return TimeUtils.convertAndGetTimeInMilliSeconds(dayText, "MMMM d, yyyy");
    }
}
