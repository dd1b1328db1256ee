/*
 * Drives the themes screen reached from the keyboard settings list. In one test, a downloaded
 * image theme is picked once its images arrive and is then applied through the keyboard's theme
 * options bar. In the others, a gallery picture is cropped into a custom theme, including across a
 * recreated crop screen. Every test opens the screen through openThemes, which stores the activity
 * controller that leave() destroys afterwards. Before and after each test, freshThemes resets the
 * process-wide Themes holder. The fields are cleared through reflection so no state leaks between
 * tests. waitFor alternates short sleeps with draining the main looper, so background work and its
 * posted callbacks can both finish.
 */
package com.priroto.xploree.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.helper.ThemeImageLoadingHelper;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.ImageSelectionAndCropActivity;
import com.priroto.xploree.activity.LauncherJobTest;
import com.priroto.xploree.activity.St_HoldingActivity;
import com.priroto.xploree.app.ImeHost;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.view.ThemeOptionsLayout;
import com.priroto.xploree.workers.RegistrationWorkersTest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Coloured themes, reached from the keyboard settings list: an image theme chosen and applied, a custom background cropped. */
@RunWith(RobolectricTestRunner.class)
public class ThemesJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openThemes; stays null when a test never opens the screen, and leave() checks for
     * that.
     */
    private ActivityController<St_HoldingActivity> screen;

    /** Leaves the themes screen, which takes the theme options off the keyboard (the extension manager is process-wide). */
    @After
    public void leave() {
        // Steps through pause, stop and destroy in lifecycle order rather than jumping straight to
        // destroy.
        if (screen != null) screen.pause().stop().destroy();
        // Passing null clears the handler; the returned bar is detached so a later test can add it
        // to a new parent.
        ThemeOptionsLayout options = XploreeExtensionManager.getInstance().setThemeOptionsClickHandler(null);
        if (options.getParent() != null) ((ViewGroup) options.getParent()).removeView(options);
    }

    /** The keyboard's theme holder is process-wide: empty, as a new process has it (also for the tests after these). */
    @Before
    @After
    public void freshThemes() throws Exception {
        // Each named field is set to null on the singleton; a renamed or missing field makes
        // getDeclaredField throw, so setup fails loudly.
        for (String name : new String[]{"currentTheme", "appliedTheme", "customThemeHolder", "specialTheme", "incognitoTheme"}) {
            Field field = Themes.class.getDeclaredField(name);
            // setAccessible lets the reflective write reach fields regardless of their declared
            // access.
            field.setAccessible(true);
            field.set(Themes.getInstance(), null);
        }
    }

    @Before
    public void online() throws Exception {
        KeyboardSettingsJobTest.onlineWithThisKeyboard();
        RegistrationWorkersTest.appStarted(app);
    }

    /**
     * Checks the condition before each sleep, so a condition already true returns at once; at most
     * 250 rounds of 20 ms, about five seconds, then the final assert fails.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Drains the main looper each round so callbacks posted by background work run too.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The row of the "All" page whose tile shows this name. */
    private static View tile(ThemesFragment themes, String name) {
        RecyclerView pager = themes.requireView().findViewById(R.id.themes_viewpager);
        // Measures and lays out the pager at a fixed 1080 by 2000 so its first page is created and
        // bound before it is searched.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 2000);
        // Position 0 is the "All" page, itself a RecyclerView of rows.
        RecyclerView page = (RecyclerView) pager.getLayoutManager().findViewByPosition(0);
        // Starts at child 1, so child 0 is never compared.
        for (int i = 1; i < page.getChildCount(); i++) {
            View row = page.getChildAt(i);
            // A row shows its name either in theme_name or in placeholder_name, whichever it
            // contains.
            TextView label = row.findViewById(R.id.theme_name) != null ? row.findViewById(R.id.theme_name) : row.findViewById(R.id.placeholder_name);
            // contentEquals is used because getText returns a CharSequence, which may not be a
            // String.
            if (name.contentEquals(label.getText())) return row;
        }
        throw new AssertionError("no tile " + name);
    }

    /**
     * Opens the keyboard tab, taps its "themes" entry and builds the holding activity from the
     * intent that tap started.
     */
    private ThemesFragment openThemes() throws Exception {
        St_KeyBoardFragment list = KeyboardSettingsJobTest.shown(KeyboardSettingsJobTest.openKeyboardTab());
        KeyboardSettingsJobTest.tap(list, "themes");
        // Kept in the screen field so leave() can destroy it.
        screen = Robolectric.buildActivity(St_HoldingActivity.class, LauncherJobTest.startedScreen(list.requireActivity())).setup();
        ThemesFragment themes = (ThemesFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.frame_layouts);
        // The pager's adapter is set asynchronously, so the tile lookups must wait for it.
        waitFor(() -> themes.requireView().<RecyclerView>findViewById(R.id.themes_viewpager).getAdapter() != null);
        return themes;
    }

    @Test
    @Config(instrumentedPackages = "com.priroto.xploree.app.KeyboardSessionObservables") // a name prefix: its System.currentTimeMillis is Robolectric's clock
    public void anImageThemeIsChosenOnceItsImagesAreStoredAndTheKeyboardReadsIt() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            // The themes file, with an image theme, comes with the app's files download, as the files-info lists it:
            // a keyboard start makes it once 15 minutes (BuildConfig.ATX_UPDATE_FREQUENCY) have passed since the first.
            String filesInfo = "/files_info/files_info_5.1.0.json";
            EditableConfigurations.setXploreeFilesInfoUrl(app, server.url() + filesInfo);
            ImeHost keyboard = new ImeHost();
            // Sixteen minutes is past the fifteen-minute interval, so this start triggers the
            // download.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(16));
            keyboard.startInputAgain();
            // Waits until the downloaded files-info is written non-empty.
            waitFor(() -> new File(app.getFilesDir(), "xpl_files_info.json").length() > 0);
            // The remote config check of that start keeps the frequency: no download 14 minutes after the next start.
            keyboard.startInputAgain();
            ShadowSystemClock.advanceBy(Duration.ofMinutes(14));
            keyboard.startInputAgain();
            // Gives a wrongly started second download time to reach the server before the count is
            // checked.
            Thread.sleep(500);
            // Exactly one request proves the 14-minute start did not download again.
            assertEquals(1, server.requests(filesInfo));
            // Images are held back so the tile is still missing them when it is first tapped.
            server.holdImages(true);
            ThemesFragment themes = openThemes();
            String port = server.url() + "/images/theme_port.png";

            // Its images are not here yet: the tile asks for them, and a tap is refused meanwhile.
            tile(themes, "Mountain").performClick();
            assertEquals(app.getString(R.string.theme_not_available), ShadowToast.getTextOfLatestToast());
            server.holdImages(false);
            // Polls until the portrait image is stored locally, after which the tile accepts a
            // tap.
            waitFor(() -> ThemeImageLoadingHelper.getLoadedThemeImagePath(app, port) != null);

            Thread.sleep(500);   // the screen takes a tap only half a second after the last one
            tile(themes, "Mountain").performClick();
            assertEquals("Mountain", Themes.getInstance().getCurrentTheme().getThemeName());
            // Tapping a tile only makes it current; the applied theme is still White until the
            // apply button is pressed.
            assertEquals("White", Themes.getInstance().getAppliedTheme().getThemeName());

            // The apply button is on the theme options bar the keyboard shows above its keys.
            ThemeOptionsLayout options = XploreeExtensionManager.getInstance().setThemeOptionsClickHandler(themes);
            if (options.getParent() != null) ((ViewGroup) options.getParent()).removeView(options);
            themes.requireActivity().addContentView(options, new ViewGroup.LayoutParams(1080, 200));
            options.findViewById(R.id.apply_button).performClick();

            assertEquals("Mountain", Themes.getInstance().getAppliedTheme().getThemeName());
            // The applied theme must also be saved in the default shared preferences under
            // THEME_MODEL.
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString(Themes.THEME_MODEL, "").contains("Mountain"));
        } finally {
            server.shutdown();
            // Runs in finally so the server is shut down even when an assertion fails.
            LanguagesJobTest.processEnds();
        }
    }

    @Test
    public void aCustomBackgroundIsCroppedIntoANewThemeAndAGalleryLeftEmptyMakesNone() throws Exception {
        ThemesFragment themes = openThemes();
        Activity held = themes.requireActivity();

        // Back from the gallery with no picture: no theme.
        tile(themes, "My Theme").performClick();
        // The tile starts ImageSelectionAndCropActivity, which then asks the gallery for a result.
        Intent crop = LauncherJobTest.startedScreen(held);
        assertEquals(ImageSelectionAndCropActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropScreen = Robolectric.buildActivity(ImageSelectionAndCropActivity.class, crop).setup().get();
        Intent gallery = shadowOf(cropScreen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A cancelled gallery result finishes the crop screen and creates no user theme.
        shadowOf(cropScreen).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertTrue(cropScreen.isFinishing());
        assertEquals(0, Themes.getInstance().getUserThemesList(app).size());

        // Same half-second tap guard as in the image theme test.
        Thread.sleep(500);
        tile(themes, "My Theme").performClick();
        crop = LauncherJobTest.startedScreen(held);
        cropScreen = Robolectric.buildActivity(ImageSelectionAndCropActivity.class, crop).setup().visible().get();
        File picture = new File(app.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 320 by 200 PNG written to the cache directory stands for the picture picked from
            // the gallery.
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        gallery = shadowOf(cropScreen).getNextStartedActivityForResult().intent;
        shadowOf(cropScreen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Idles the main looper so the picked picture is handled before the done button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        cropScreen.findViewById(R.id.theme_crop_done).performClick();
        Activity finished = cropScreen;
        waitFor(finished::isFinishing);
        // RESULT_THEME_CREATED is the code the themes screen acts on, as the result delivered
        // below shows.
        assertEquals(ImageSelectionAndCropActivity.RESULT_THEME_CREATED, shadowOf(finished).getResultCode());

        ThemeModel custom = Themes.getInstance().getAppliedTheme();
        assertEquals(Themes.THEME_TYPE_CUSTOM, custom.getThemeType());
        // The custom theme's portrait path must name a real, non-empty file.
        assertTrue(new File(custom.getThemePortImageUrl()).length() > 0);
        assertEquals(1, Themes.getInstance().getUserThemesList(app).size());
        // Back on the themes screen, its new tile is listed.
        shadowOf(held).receiveResult(crop, ImageSelectionAndCropActivity.RESULT_THEME_CREATED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tile(themes, custom.getThemeName()));
    }

    @Test
    public void aPicturePickedBeforeTheScreenTurnsIsStillCroppedIntoATheme() throws Exception {
        ThemesFragment themes = openThemes();
        tile(themes, "My Theme").performClick();
        Intent crop = LauncherJobTest.startedScreen(themes.requireActivity());
        ActivityController<ImageSelectionAndCropActivity> cropScreen =
                Robolectric.buildActivity(ImageSelectionAndCropActivity.class, crop).setup().visible();
        File picture = new File(app.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(cropScreen.get()).getNextStartedActivityForResult().intent;
        shadowOf(cropScreen.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the phone turned: the screen is made again from its saved state
        cropScreen.recreate().visible();
        shadowOf(Looper.getMainLooper()).idle();
        cropScreen.get().findViewById(R.id.theme_crop_done).performClick();
        // The recreated instance is the one that finishes, so it, not the first one, is checked.
        Activity finished = cropScreen.get();
        waitFor(finished::isFinishing);
        assertEquals(ImageSelectionAndCropActivity.RESULT_THEME_CREATED, shadowOf(finished).getResultCode());
    }
}
