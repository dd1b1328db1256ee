/*
 * Accumulates analytics event values in SharedPreferences and publishes the totals on a daily or
 * weekly schedule. Each event becomes a key by zeroing its value and time and serializing it to
 * JSON, so events that differ only in those two fields add into one counter. Plain events go to
 * the EventAggregator file and session events to SessionAggregator. The two check methods parse
 * each stored key back into an event, publish matching totals above zero, and reset those counters
 * to 0. They then record the day of month in default preferences, so a given day is processed
 * once.
 */
package com.priroto.xploree.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.utils.JsonUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Map;

import timber.log.Timber;

@SuppressLint("CommitPrefEdits")
public class EventAggregator {

  private static final String AGGREGATE_PREFERENCE = "EventAggregator";
  private static final String SESSION_PREFERENCE = "SessionAggregator";
  /**
   * Stores a day of month from 1 to 31; 0 means nothing has been published yet.
   */
  private static final String LAST_PUBLISHED_DAY = "LastPublishedWeeklyEventDay";
  /**
   * This is separate from LAST_PUBLISHED_DAY, so the weekly and daily checks each read and
   * write their own preference.
   */
  private static final String LAST_PUBLISHED_DAILY_EVENT_DAY = "LastPublishedDay";

  /**
   * Aggregates the event value with the already stored value on same type of events.
   */
  public static AnalyticsEvent aggregateEvent(Context context, String gaEvent) throws IOException {
    Timber.d("Aggregating event %s", gaEvent);

    AnalyticsEvent event = JsonUtils
        .fromJson(gaEvent, AnalyticsEvent.class);

    // The incoming value is set aside and value and time are zeroed before serializing, so values
    // 3 and then 5 for the same event leave 8 under one key. The returned event still has value
    // and time at 0.
    long value = event.value;
    long time = 0;
    event.value = 0;
    event.time = time;
    String keyToAggregate = JsonUtils.string(event);

    SharedPreferences values = context
        .getSharedPreferences(AGGREGATE_PREFERENCE, Context.MODE_PRIVATE);
    long oldValue = values.getLong(keyToAggregate, 0);
    // commit writes synchronously, so the new total is on disk before the method returns.
    values.edit().putLong(keyToAggregate, oldValue + value).commit();

    return event;
  }

  /**
   * Aggregates the session event value with the already stored value on same type of session
   * events.
   *
   * @param event   the original analytics event.
   * @return the analytics event with aggregate values.
   */
  public static AnalyticsEvent aggregateSessionEvent(Context context, AnalyticsEvent event) {
    Timber.d("Aggregating session event %s, %s", event.category, event.label);

    long value = event.value;
    long time = event.time;

    // These four settings must match the ones in resetSessionAggregation exactly, or the reset
    // would zero a different key.
    event.value = 0;
    event.isSessionEvent = true;
    event.isAggregate = false;
    event.time = 0;
    String keyToAggregate = JsonUtils.string(event);

    SharedPreferences values = context
        .getSharedPreferences(SESSION_PREFERENCE, Context.MODE_PRIVATE);
    long oldValue = values.getLong(keyToAggregate, 0);
    values.edit().putLong(keyToAggregate, oldValue + value).commit();
    // Returns the running total with the original time: stored 4 plus incoming 2 stores 6 and
    // returns value 6.
    event.value = value + oldValue;
    event.time = time;

    return event;
  }

  public static void checkAndPublishAggregateEvents(Context context) throws IOException {
    Calendar cal = Calendar.getInstance();
    int today = cal.get(Calendar.DAY_OF_MONTH);
    SharedPreferences preferences = PreferenceManager
        .getDefaultSharedPreferences(context);
    // Only days 7, 14, 21 and 28 qualify, and the stored day stops a second run on the same date.
    // If no call happens on such a day, totals carry over to the next qualifying one.
    if (today % 7 == 0) {
      if (today != preferences.getInt(LAST_PUBLISHED_DAY, 0)) {
        SharedPreferences aggregatedEventPreference = context
            .getSharedPreferences(AGGREGATE_PREFERENCE, Context.MODE_PRIVATE);
        Map<String, ?> valuesToAggregate = aggregatedEventPreference.getAll();
        // Keys are parsed back into events to read aggregateType. Counters of other types are left
        // untouched for the daily check.
        for (String storedEvent : valuesToAggregate.keySet()) {
          AnalyticsEvent event = JsonUtils
              .fromJson(storedEvent, AnalyticsEvent.class);
          if (event.aggregateType == AnalyticsEvent.AggregateType.EVERY_SEVENTH_DAY) {
            event.isAggregate = false;
            event.value = aggregatedEventPreference.getLong(storedEvent, 0);
            event.time = System.currentTimeMillis();
            Timber.d("Publishing Aggregate event %s with value %s", storedEvent, event.value);
            // Zero totals are skipped but still reset. Resets happen per key, so an IOException
            // from a later key leaves earlier counters already cleared and the day unmarked for a
            // retry.
            if (event.value > 0) {
              AnalyticsPublisher.publishEvent(event);
            }
            //Resetting Aggregation values.
            aggregatedEventPreference.edit().putLong(storedEvent, 0).commit();
          }
        }
        preferences.edit().putInt(LAST_PUBLISHED_DAY, today).commit();
      }
    }
  }

  public static void checkAndPublishDailyEvents(Context context) throws IOException {
    Calendar cal = Calendar.getInstance();
    int today = cal.get(Calendar.DAY_OF_MONTH);
    SharedPreferences preferences = PreferenceManager
        .getDefaultSharedPreferences(context);
    int lastPublishedDailyEvent = preferences.getInt(LAST_PUBLISHED_DAILY_EVENT_DAY, 0);
    // The first call only records today, so nothing is published until a later day.
    if (lastPublishedDailyEvent == 0) {
      preferences.edit().putInt(LAST_PUBLISHED_DAILY_EVENT_DAY, today).commit();
      return;
    }
    // Either branch yields the gap between day numbers, so difference is at least 1 whenever they
    // differ. For example, stored 30 and today 2 give 28, and publishing proceeds.
    int difference =
        today >= lastPublishedDailyEvent ? today - lastPublishedDailyEvent : // if same month
            lastPublishedDailyEvent - today; // if month different
    if (difference >= 1) {
      SharedPreferences aggregatedEventPreference = context
          .getSharedPreferences(AGGREGATE_PREFERENCE, Context.MODE_PRIVATE);
      Map<String, ?> valuesToAggregate = aggregatedEventPreference.getAll();
      for (String storedEvent : valuesToAggregate.keySet()) {
        AnalyticsEvent event = JsonUtils
            .fromJson(storedEvent, AnalyticsEvent.class);
        if (event.aggregateType == AnalyticsEvent.AggregateType.EVERY_DAY) {
          event.isAggregate = false;
          event.value = aggregatedEventPreference.getLong(storedEvent, 0);
          event.time = System.currentTimeMillis();
          Timber.d("Publishing Aggregate event %s with value %s", storedEvent, event.value);
          if (event.value > 0) {
            AnalyticsPublisher.publishEvent(event);
          }
          aggregatedEventPreference.edit().putLong(storedEvent, 0).commit();
        }
      }
      preferences.edit().putInt(LAST_PUBLISHED_DAILY_EVENT_DAY, today).commit();
    }
  }

  /**
   * Reset session aggregation values.
   */
  public static void resetSessionAggregation(Context context, String gaEvent) throws IOException {
    // Rebuilds the same key as aggregateSessionEvent by zeroing value and time and setting the two
    // flags, then stores 0 under it.
    AnalyticsEvent event = JsonUtils.fromJson(gaEvent, AnalyticsEvent.class);
    Timber.d("resetting session event %s, %s", event.category, event.label);
    event.isSessionEvent = true;
    event.isAggregate = false;
    event.value = 0;
    long time = event.time;
    event.time = 0;
    String keyToAggregate = JsonUtils.string(event);
    SharedPreferences values = context
        .getSharedPreferences(SESSION_PREFERENCE, Context.MODE_PRIVATE);
    values.edit().putLong(keyToAggregate, 0).commit();
    event.time = time;
  }
}
