/*
 * Saves a bitmap snapshot of a view as a PNG under the app's files directory. It then passes the
 * file, wrapped in a cricket Sticker, to KPTShare together with the event. Any failure is only
 * logged, so callers receive no error.
 */
package com.priroto.xploree.cricketextension.score;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.priroto.api.utils.BitmapUtils;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.model.Sticker;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.share.KPTShare;

import java.io.File;

import timber.log.Timber;

/**
 * utility class for sharing cricket score
 */
class ShareUtils {

    private static final String CRICKET_SHARE = "cricket_share";

    /**
     * share snapshot of the inflated view
     *
     * @param view         - score view to share
     * @param broadcastEvent - broadcast event
     */
    static void shareScoreView(View view, Thing broadcastEvent) {
        try {
            Context context = view.getContext();
            Bitmap snapShot = BitmapUtils.getBitmap(view);
            // One fixed folder is reused. It is created on first use; otherwise it is passed to
            // FSUtils.cleanDirectory before the new file is written.
            String path = context.getFilesDir().getAbsolutePath() + File.separator + CRICKET_SHARE;
            File directory = new File(path);
            if (!directory.exists()) {
                boolean mkDir = directory.mkdirs();
                if (!mkDir) {
                    throw new IllegalStateException("could not create directory " + path);
                }
            } else {
                //cleaning
                FSUtils.cleanDirectory(directory);
            }
            // The millisecond timestamp gives each snapshot a new name of the form
            // cricket_share_<millis>.png.
            String fileName = path + File.separator + CRICKET_SHARE + "_" + System.currentTimeMillis() + ".png";
            File imageFile = new File(fileName);
            // createNewFile returns false when the file already exists; that is turned into an
            // exception, which ends the share.
            boolean createNewFile = imageFile.createNewFile();
            if (!createNewFile) {
                throw new IllegalStateException("could not create file " + fileName);
            }
            BitmapUtils.saveBitmapToFile(snapShot, imageFile);
            Sticker sticker = new Sticker();
            sticker.fromTab = Sticker.FromTab.CRICKET;
            sticker.setFile(imageFile);
            sticker.setStickerImageType(0);
            KPTShare.shareSnapshotView(context, broadcastEvent, sticker);
        } catch (Exception ex) {
            Timber.e(ex, "Exception while sharing");
        }
    }
}
