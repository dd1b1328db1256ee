/*
 * Loads a small PNG that the test itself writes, first through GlideApp and then through
 * ImageDownloadHelper, under Robolectric with native graphics. Native mode is needed so that the
 * encoded and decoded pixels are real. writePng makes a 6x4 image of one colour in the cache
 * folder, so the loaded width, height and any pixel can be checked against known values.
 */
package com.priroto.api.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {

    private static File writePng(Context context) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x33, 0x66, 0x99));
        File file = new File(context.getCacheDir(), "local.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect, and every decoded pixel
            // keeps the exact colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void glideAppLoadsALocalFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = writePng(context);
        FutureTarget<Bitmap> future = GlideApp.with(context).asBitmap().load(file).submit();
        // Glide hands results over on the main thread, so the main looper is idled up to 500
        // times, 10 ms apart, which is about 5 seconds, before the blocking get.
        for (int i = 0; i < 500 && !future.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Bitmap loaded = future.get();
        assertEquals(6, loaded.getWidth());
        // Pixel (2, 2) lies inside the 6x4 image; any pixel would do, because every pixel has the
        // same colour.
        assertEquals(Color.rgb(0x33, 0x66, 0x99), loaded.getPixel(2, 2));
    }

    @Test
    public void imageDownloadHelperReadsAFileUrlAndGivesNullForAMissingOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = writePng(context);
        Bitmap bitmap = ImageDownloadHelper.downloadBitmapFromUrl(file.toURI().toString());
        assertEquals(4, bitmap.getHeight());
        // A URI for a file that does not exist gives null rather than an exception.
        assertNull(ImageDownloadHelper.downloadBitmapFromUrl(new File(file.getParent(), "none.png").toURI().toString()));
    }
}
