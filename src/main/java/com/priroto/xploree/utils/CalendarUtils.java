/*
 * Bridges discovery Things to the system calendar. addEventToCalendar opens an insert-event screen
 * prefilled from a Thing and its first ScheduleAction, while getScheduleActionForEvent and
 * isEventHappeningWithInTime find an event's schedule and test whether it ends within a day. Times
 * are parsed with the "yyyy-MM-dd HH:mm:ss" pattern obtained from TimeUtils.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class CalendarUtils {

    /**
     * MIME type of a single calendar event, which lets ACTION_INSERT resolve to a calendar editor.
     */
    private static final String TYPE = "vnd.android.cursor.item/event";
    private static final int HOURS = 24;

    /**
     * Does nothing when context or thing is null. Only the first ScheduleAction supplies times,
     * and a parse failure leaves any later time unset while the intent still starts. Example: a
     * valid start with a bad end opens with only the begin time.
     */
    public static void addEventToCalendar(Context context, Thing thing) {

        if (context != null && thing != null) {

            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(TYPE);
            intent.putExtra(CalendarContract.Events.TITLE, thing.getName());
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION,
                    thing.getLocationName());
            intent.putExtra(CalendarContract.Events.DESCRIPTION, thing
                    .getDescription());

            List<PotentialAction> potentialActions = thing
                    .getPotentialAction();
            if (potentialActions != null && potentialActions.size() > 0) {
                for (PotentialAction potentialAction : potentialActions) {
                    if (potentialAction.getType() != null
                            && potentialAction.getType().equalsIgnoreCase("ScheduleAction")) {
                        String startTime = potentialAction.getStartTime();
                        String endTime = potentialAction.getEndTime();
                        try {
                            // One Calendar instance is reused, so each millisecond value is read
                            // before the next setTime overwrites it.
                            Calendar calendar = Calendar.getInstance();
                            DateFormat dateFormat = TimeUtils
                                    .getDateFormatObject("yyyy-MM-dd HH:mm:ss");

                            if (startTime != null) {
                                calendar.setTime(dateFormat.parse(startTime));
                                long startDate = calendar.getTimeInMillis();
                                intent.putExtra(
                                        CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                                        startDate);

                            }
                            if (endTime != null) {
                                calendar.setTime(dateFormat.parse(endTime));
                                long endDate = calendar.getTimeInMillis();
                                intent.putExtra(
                                        CalendarContract.EXTRA_EVENT_END_TIME,
                                        endDate);

                            }

                        } catch (Exception e) {
                            Timber.e(e, "exception while adding event to calendar");
                        }

                        break;
                    }
                }
            }
            intent.putExtra(CalendarContract.Events.AVAILABILITY,
                    CalendarContract.Events.AVAILABILITY_BUSY);

            // NEW_TASK allows the start from a non-Activity context, and together with
            // MULTIPLE_TASK it opens the editor in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the first ScheduleAction, compared ignoring case, but only for a Thing whose type is
     * "Event" ignoring case. Any other Thing, a null Thing or no match gives null.
     */
    public static PotentialAction getScheduleActionForEvent(Thing thing) {
        PotentialAction scheduleAction = null;
        if (thing != null && thing.getType().equalsIgnoreCase("Event")) {
            List<PotentialAction> potentialActions = thing.getPotentialAction();
            if (potentialActions != null && potentialActions.size() > 0) {
                for (PotentialAction potentialAction : potentialActions) {
                    if (potentialAction.getType() != null
                            && potentialAction.getType().equalsIgnoreCase("ScheduleAction")) {
                        scheduleAction = potentialAction;
                        break;
                    }
                }
            }

        }

        return scheduleAction;
    }

    /**
     * True when the end time minus now, truncated to whole hours, is under 24. Example: an end 23
     * h 59 min away gives 23 and true, exactly 24 h gives false, and an end 2 h in the past gives
     * -2 and true, so finished events also count. A null action, a null end time or a parse
     * failure gives false.
     */
    public static boolean isEventHappeningWithInTime(PotentialAction potentialAction) {
        if (potentialAction != null) {
            String endTime = potentialAction.getEndTime();
            try {
                DateFormat dateFormat = TimeUtils
                        .getDateFormatObject("yyyy-MM-dd HH:mm:ss");
                if (endTime != null) {
                    long difference = (dateFormat.parse(endTime).getTime()) - new Date().getTime();
                    if (TimeUnit.MILLISECONDS.toHours(difference) < 24)
                        return true;
                }

            } catch (Exception e) {
                Timber.e(e, "exception while checking the end time of calendar event");
            }

        }

        return false;
    }


}
