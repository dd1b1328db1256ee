/*
 * Runs the whole app once under Robolectric with native graphics and prints what it sees; the only
 * checks are that the keyboard is visible and kept the typed text. A StandInServer is started, and
 * every server URL in EditableConfigurations points at it before any UI runs. The keyboard is then
 * driven through ImeHost, drawn to a PNG and closed. After that, the launcher activity is built
 * and drawn too. The finally block shuts the server down even if an assertion or a drawing step
 * fails.
 */
package com.priroto.xploree.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.utils.EditableConfigurations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start (README "Start"): XploreeApp from the manifest, pointed at the servers stand-in through its
 * own settings, the keyboard started on a text field with a few letters typed, then the launcher screen. It prints
 * what it did and writes target/start-keyboard.png and target/start-launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        StandInServer server = new StandInServer().start();
        try {
            String url = server.url();
            // The three base URLs get the server's address with a trailing slash; the files-info
            // and addon URLs name paths on the same server.
            EditableConfigurations.setDiscoveryServerUrl(app, url + "/");
            EditableConfigurations.setAuthServerUrl(app, url + "/");
            EditableConfigurations.setMiscServerUrl(app, url + "/");
            EditableConfigurations.setXploreeFilesInfoUrl(app, url + "/files_info/files_info_5.1.0.json");
            EditableConfigurations.setCdnAtpUrl(app, url + "/addons");
            System.out.println("Servers stand-in: " + url);

            ImeHost keyboard = new ImeHost();
            keyboard.showWindow(); // as the system shows it on the field
            keyboard.type("hello");
            keyboard.tap(' ');
            keyboard.type("wor");
            // Suggestions arrive asynchronously, so they are awaited before being printed.
            ImeHost.await(() -> !keyboard.suggestions().isEmpty());
            System.out.println("Keyboard: " + keyboard.ime.getClass().getName() + " on a text field, "
                    + keyboard.keyboardView.getKeyboard() + ", typed \"" + keyboard.text() + "\", suggesting "
                    + keyboard.suggestions());
            assertEquals(View.VISIBLE, keyboard.keyboardView.getVisibility());
            // Only the committed prefix "hello " is checked, leaving the word still being typed
            // unpinned.
            assertTrue(keyboard.text().startsWith("hello "));
            keyboard.frames(500);
            System.out.println("Wrote " + write(keyboard.inputView, "start-keyboard.png"));
            keyboard.closeWindow();

            St_New_Settings_MainActivity launcher =
                    Robolectric.buildActivity(St_New_Settings_MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Launcher: " + launcher.getClass().getName() + " \"" + launcher.getTitle() + "\"");
            System.out.println("Wrote " + write(launcher.getWindow().getDecorView(), "start-launcher.png"));
        } finally {
            server.shutdown();
        }
    }

    private static File write(View view, String name) throws IOException {
        // The bitmap takes the view's laid-out size; a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Painting white first gives the transparent parts of the view a white background in the
        // image.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist, or FileOutputStream throws.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
