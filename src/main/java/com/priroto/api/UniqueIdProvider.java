/*
 * Returns a stable identifier: a random UUID created on the first call and saved in private
 * SharedPreferences. Later calls read the saved value back, so it stays the same until the app's
 * preferences are cleared.
 */
package com.priroto.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import timber.log.Timber;

public class UniqueIdProvider {
    private static final String NAME = "unique_id_preferences";
    private static final String PREF_UNIQUE_ID = "unique_id";

    /**
     * Synchronized on the class, so two threads making the first call cannot each generate a
     * different UUID and overwrite one another.
     */
    public synchronized static String getUniqueId(Context context) {
        SharedPreferences sharedPrefs =
                context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);

        if (uniqueID == null) {
            uniqueID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPrefs.edit();
            // A synchronous commit, so the new id is stored before it is returned.
            editor.putString(PREF_UNIQUE_ID, uniqueID).commit();
            Timber.d("Successfully generated and stored uniqueId : %s", uniqueID);
        }

        Timber.d(" uniqueId : %s",uniqueID);
        return uniqueID;
    }
}
