/*
 * Shares a screenshot of a fitness stats view. The view is drawn to a bitmap, saved as a PNG in a
 * fitness_share folder under the app's files directory, wrapped in a Sticker with share text, and
 * published as a sticker share event. Any failure is logged and the share is dropped, and the
 * bitmap is recycled whenever one was made.
 */
package com.priroto.xploree.fitnessextension.stats;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.priroto.api.utils.BitmapUtils;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.R;

import java.io.File;

import timber.log.Timber;

public class ShareUtils {
    private static final String FITNESS_SHARE = "fitness_share";

    static void shareFitnessStatsView(View view) {
        Bitmap bitmap = null;
        try {
            Context context = view.getContext();
            bitmap = BitmapUtils.getBitmap(view);

            // An existing folder is passed to FSUtils.cleanDirectory before the new file is
            // written; a missing one is created, and if creating it fails the share is aborted.
            File outputDirectory = new File(context.getFilesDir().getAbsolutePath() + File.separator + FITNESS_SHARE);
            if (!outputDirectory.exists()) {
                if (!outputDirectory.mkdirs()) {
                    throw new IllegalStateException("could not create directory " + outputDirectory);
                }
            } else {
                FSUtils.cleanDirectory(outputDirectory);
            }
            // The name carries the current millis, as in fitness_share_<millis>.png, so each share
            // gets a new file name.
            String filePath = outputDirectory + File.separator + FITNESS_SHARE + "_" + System.currentTimeMillis() + ".png";
            File outputFile = new File(filePath);
            if (!outputFile.createNewFile()) {
                throw new IllegalStateException("could not create file " + filePath);
            }
            BitmapUtils.saveBitmapToFile(bitmap, outputFile);
            Sticker sticker = new Sticker();
            sticker.fromTab = Sticker.FromTab.FITNESS;
            sticker.setFile(outputFile);
            sticker.setStickerImageType(0);
            String shareContent = String.format(context.getResources().getString(R.string.fitness_share_content),
                    "https://play.google.com/store/apps/details?id=com.priroto.xploree.app");
            sticker.setShareContent(shareContent);
            EventPublisher.publishStickerShareEvent(sticker);
        } catch (Exception e) {
            Timber.e(e, "Exception while sharing fitness info screen");
        } finally {
            // The published Sticker refers to the saved file rather than the bitmap, so the
            // bitmap's pixels can be freed here.
            if(bitmap!=null){
                bitmap.recycle();
            }
        }
    }
}
