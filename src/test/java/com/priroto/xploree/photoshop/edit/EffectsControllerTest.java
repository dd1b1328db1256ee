/*
 * Writes a 40×30 PNG into the cache directory, starts a StandInServer, and blocks on
 * EffectsController.getCartoon until its Observable completes, collecting every emitted URL. The
 * single URL is then fetched with OkHttp and decoded to check that an image with the source's
 * 30-pixel height comes back. Native graphics mode lets the Android image code work on real
 * pixels.
 */
package com.priroto.xploree.photoshop.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.priroto.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The photo editor's cartoon effect: the picture, compressed, goes to the effects service (stand-in) and its result's address comes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsControllerTest {

    @Test
    public void aPictureIsCartoonedByTheEffectsService() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // A single coloured pixel keeps the picture from being one plain colour.
        picture.setRGB(10, 10, 0x3366cc);
        File file = new File(app.getCacheDir(), "photo.png");
        ImageIO.write(picture, "png", file);
        StandInServer server = new StandInServer().start();
        try {
            // toList().blockingGet() waits for completion, so an Observable that never completes
            // would hang the test here.
            List<String> urls = new EffectsController().getCartoon(app, Uri.fromFile(file)).toList().blockingGet();
            assertEquals(1, urls.size());
            // The URL is passed as the message so a failure shows what came back.
            assertTrue(urls.get(0), urls.get(0).startsWith(server.url() + "/effects/"));
            try (Response result = new OkHttpClient().newCall(new Request.Builder().url(urls.get(0)).build()).execute()) {
                assertEquals(30, ImageIO.read(result.body().byteStream()).getHeight());
            }
        } finally {
            // The shutdown runs in finally, so the server is stopped even when an assertion fails.
            server.shutdown();
        }
    }
}
