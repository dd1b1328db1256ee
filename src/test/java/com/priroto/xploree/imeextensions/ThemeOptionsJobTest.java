/*
 * Exercises the key borders button on the theme options bar while the themes screen is open and
 * the keyboard window is shown through ImeHost. It reads the key_bg preference and samples pixels
 * of the drawn keyboard, which needs NATIVE graphics mode for real drawing.
 * keyboardOnTheThemesScreen clears the cached Themes fields and opens the screen before showing
 * the window. leave destroys the screen, detaches the options bar from its parent and closes the
 * window.
 */
package com.priroto.xploree.imeextensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.ime.keyboard.Key;
import com.priroto.ime.keyboard.Themes;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_HoldingActivity;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.utils.ItemHeading;
import com.priroto.xploree.view.ThemeOptionsLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The theme options bar the keyboard shows above its keys while the themes screen is open: its key borders button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeOptionsJobTest {

    private final XploreeApp app = (XploreeApp) RuntimeEnvironment.getApplication();
    private ActivityController<St_HoldingActivity> screen;
    private ImeHost host;

    private ImeHost keyboardOnTheThemesScreen() {
        ImeHost.newExtensionManager(app);
        // Nulling the Themes singleton's cached fields makes the theme be read again for this
        // test.
        for (String name : new String[]{"currentTheme", "appliedTheme", "specialTheme"}) ReflectionHelpers.setField(Themes.getInstance(), name, null);
        // The item_heading extra opens the coloured themes screen.
        screen = Robolectric.buildActivity(St_HoldingActivity.class,
                new Intent(app, St_HoldingActivity.class).putExtra("item_heading", ItemHeading.ColoredThemes.getStringValues())).setup();
        host = new ImeHost();
        host.showWindow();
        return host;
    }

    @After
    public void leave() {
        if (screen != null) screen.pause().stop().destroy();
        ThemeOptionsLayout options = XploreeExtensionManager.getInstance().setThemeOptionsClickHandler(null);
        // A view that still has a parent can't be added to another, so the bar is removed from
        // whatever held it.
        if (options.getParent() != null) ((ViewGroup) options.getParent()).removeView(options);
        if (host != null) host.closeWindow();
    }

    /** The colour the keyboard window shows now near the top left corner of the key of this code. */
    private int keyColour(int code) throws InterruptedException {
        host.frames(100);
        Bitmap drawn = Bitmap.createBitmap(host.inputView.getWidth(), host.inputView.getHeight(), Bitmap.Config.ARGB_8888);
        host.inputView.draw(new Canvas(drawn));
        // Window positions of both views, used to turn the key's position on the keyboard view
        // into a pixel in the input view's bitmap.
        int[] keys = new int[2], window = new int[2];
        host.keyboardView.getLocationInWindow(keys);
        host.inputView.getLocationInWindow(window);
        Key key = host.key(code);
        // Six pixels right of and below the key's top left corner, inside the key; the keyboard's
        // window offset minus the input view's gives its place in the bitmap.
        return drawn.getPixel(keys[0] - window[0] + key.getX() + 6, keys[1] - window[1] + key.getY() + 6);
    }

    @Test
    public void theKeyBordersButtonRedrawsTheKeysWithBordersAndIsIgnoredWhileSecondaryCharactersNeedThem() throws Exception {
        keyboardOnTheThemesScreen();
        View borders = host.inputView.findViewById(R.id.key_borders_button);
        assertTrue(borders.isShown());
        int keyNormal = Themes.getInstance().getCurrentTheme().getKeyNormalColor();
        assertNotEquals(keyNormal, keyColour('q')); // no borders: the theme's background shows through the keys

        // A touch at 2,2 lands inside the button's bounds.
        ImeHost.touch(borders, 2, 2);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("key_bg", false));
        assertEquals(keyNormal, keyColour('q'));

        // Secondary characters on keep the borders: the screen, back again, takes the button away and ignores it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("secondary_chars", true).apply();
        // Pausing and resuming makes the screen read the preferences again.
        screen.pause().resume();
        assertEquals(View.GONE, borders.getVisibility());
        // This click is ignored: key_bg stays true and the key colour stays the theme's normal key
        // colour.
        borders.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("key_bg", false));
        assertEquals(keyNormal, keyColour('q'));
    }
}
