/*
 * Loads the bundled event_list.json asset, parses it with the shared Gson instance into an
 * IxtelinEventCategoryList, and hands its top-level category list to callers as a single-item
 * Observable. The parsed result is cached in a static field, so later calls reuse it and do not
 * read the asset again. On a read or parse failure the error is logged and an empty
 * IxtelinEventCategoryList is returned instead.
 */
package com.priroto.xploree.helper;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.priroto.api.utils.JsonUtils;
import com.priroto.xploree.model.IxtelinEventCategoryList;
import com.priroto.xploree.model.IxtelinEventType;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import timber.log.Timber;

public class EventListProvider {

  public static final String EVENTS_JSON_FILE = "event_list.json";

  private static IxtelinEventCategoryList eventCategoryList;

  public static Observable<ArrayList<IxtelinEventType>> getEventCategories(Context context) {
    // The first call fixes the cached value for the process; an empty fallback is non-null, so a
    // failed load is cached and not retried.
    if (eventCategoryList == null) {
      eventCategoryList = getEventCategoryList(context);
    }
    return Observable.just(eventCategoryList.getEventCategoryList());
  }

  private static IxtelinEventCategoryList getEventCategoryList(Context context) {
    try {
      InputStream is = context.getAssets().open(EVENTS_JSON_FILE);

      int size = is.available();

      byte[] buffer = new byte[size];

      is.read(buffer);

      is.close();

      String json = new String(buffer, "UTF-8");
      return JsonUtils.getDefaultGson().fromJson(json, IxtelinEventCategoryList.class);
    } catch (IOException | JsonParseException e ) {
      Timber.e(e, "Exception while parsing event list json file");
      return new IxtelinEventCategoryList();

    } catch (Exception e)
      {
        Timber.e(e, "Exception while parsing event list json file");
        return new IxtelinEventCategoryList();
      }

  }

}
