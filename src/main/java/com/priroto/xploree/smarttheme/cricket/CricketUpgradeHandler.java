/*
 * Resets cricket state after an upgrade. It deletes the downloaded schedule so the next parse
 * falls back to the bundled asset. If a match is stored, it removes that match's notification and
 * updates, clears the blob enable state and clears the match JSON. It then seeds the notification
 * switch through updateNotificationStateIfRequired.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;
import android.text.TextUtils;

import com.priroto.api.utils.JsonUtils;
import com.priroto.xploree.app.BlobManager;

import java.io.File;

import timber.log.Timber;

public class CricketUpgradeHandler {

    public static void resetForUpgrade(Context context) {
        try {
            File smartThemeScheduleFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + "smart_themes_schedule.json");
            if (smartThemeScheduleFile.exists()) {
                smartThemeScheduleFile.delete();
            }
        } catch (Exception e) {
            Timber.e(e, "error while deleting smart themes schedule json :");
        }
        String json = CricketPreferenceManager.getMatchDetailsJson(context);
        if (!TextUtils.isEmpty(json)) {
            MatchDetails matchDetails = JsonUtils.getGson().fromJson(json, MatchDetails.class);
            CricketNotificationManager.getInstance(context).removeCricketNotificationAndStopUpdates(matchDetails.getMatchId());
            BlobManager.getInstance(context).setSmartCricketEnableState(false);
            CricketPreferenceManager.setMatchDetailsJson(context, null);
        }
        CricketPreferenceManager.updateNotificationStateIfRequired(context);
    }
}
