/*
 * Maps tab positions to sticker packs, with position 0 as the recents tab and position n as
 * models[n-1]. It also finds the app entry matching the current editor's target package.
 */
package com.priroto.ime.stickers;

import com.priroto.ime.model.StickerAppInfo;
import com.priroto.ime.model.StickerAppTargetInfo;
import com.priroto.ime.model.StickersModel;
import com.priroto.ime.settings.Settings;

import java.util.ArrayList;

class StickersViewHelper {

    static StickersModel getCurrentPack(ArrayList<StickersModel> models, int position) {
        // Position 0 gives index -1 and throws, so callers pass only pack tab positions.
        return models.get(position - 1);
    }

    static String getTabHeader(ArrayList<StickersModel> models, int position) {
        if(position == 0){
            return "ic_emoji_recents_activated_lxx_light";
        }
        return models.get(position-1).getStickerPackResName();
    }

    static String getTabHeaderName(ArrayList<StickersModel> models, int position) {
        // Positive positions with a non-empty list give the pack name, 0 gives "Recents", and any
        // other case gives null.
        if(models.size() > 0 && position > 0){
            return models.get(position-1).getStickerPackName();
        } else if(position == 0){
            return "Recents";
        } else{
            return null;
        }
    }

    static String getTabHeaderUrl(ArrayList<StickersModel> models, int position) {
        return models.get(position-1).getStickerPackUrl();
    }

    public static StickerAppInfo returnMatchingCurrentAppInfo(StickerAppTargetInfo stickerAppTargetInfo) {
        StickerAppInfo stickerAppInfo = null;
        if(stickerAppTargetInfo != null) {
            ArrayList<StickerAppInfo> stickerAppInfoList = stickerAppTargetInfo.getAppInfo();
            String targetApplicationPackageName = Settings.getInstance().getCurrent().mInputAttributes.mTargetApplicationPackageName;

            for (StickerAppInfo info : stickerAppInfoList) {
                // Matches by prefix and stops at the first hit, so list order decides; null input
                // or no match returns null.
                if (info.getAppName().startsWith(targetApplicationPackageName)) {
                    stickerAppInfo = info;
                    break;
                }
            }
        }
        return stickerAppInfo;
    }
}
