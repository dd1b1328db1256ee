/*
 * Drives the keyboard settings list into the crazy-font and sticker-font screens under Robolectric
 * and checks that a tap on a font row stores the choice in Settings, FancyFontManager or
 * StickerText and the shared preferences. Each test starts from the shared online setup of
 * KeyboardSettingsJobTest, with the fancy font reset to "Default" and English in Latin script as
 * the current language; typingIn can switch the language partway through a test. open taps a row
 * of the settings list and builds the activity that tap would start, row lays out a list so its
 * view holders exist, and syncsQueued counts the SyncWorker jobs that closing a screen leaves in
 * WorkManager.
 */
package com.priroto.xploree.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.model.InstalledLanguage;
import com.priroto.ime.model.TextStickerModel;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.LauncherJobTest;
import com.priroto.xploree.activity.St_HoldingActivity;
import com.priroto.xploree.fancyfont.StickerText;
import com.priroto.xploree.workers.SyncWorker;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Crazy fonts and sticker fonts, reached from the keyboard settings list: a font chosen is kept where the keyboard reads it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the fancy fonts kept are those whose glyphs Paint can draw
public class FontsJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void openKeyboardSettings() {
        // Sets up a WorkManager, an online network and this keyboard as the default input method,
        // which both the settings screens and the sync count rely on.
        KeyboardSettingsJobTest.onlineWithThisKeyboard();
        // The font is reset before each test as well as after, because Settings and
        // FancyFontManager are singletons that outlive a test.
        Settings.getInstance().setSelectedFancyFont("Default");
        typingIn("English", "Latn");
    }

    @After
    public void defaultFontForTheTestsAfterThese() {
        Settings.getInstance().setSelectedFancyFont("Default");   // the font manager is process-wide
    }

    /** The keyboard's current language, as the app stores it when the engine's dictionaries change, and announces it. */
    private void typingIn(String name, String script) {
        // One installed language is stored as a one-element JSON list, so index 0 under
        // current_language always points at it.
        InstalledLanguage language = new InstalledLanguage();
        language.displayaName = name;
        language.script = script;
        // commit writes synchronously, so the values are stored before the language event below is
        // handled.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("installed_languages", JsonUtils.string(Collections.singletonList(language))).putInt("current_language", 0).commit();
        // Idling the main looper afterwards delivers whatever the event posts before the test goes
        // on.
        EventPublisher.publishLanguageChangeEvent(name, "", script, true, false, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<St_HoldingActivity> open(String row) {
        St_KeyBoardFragment list = KeyboardSettingsJobTest.shown(KeyboardSettingsJobTest.openKeyboardTab());
        KeyboardSettingsJobTest.tap(list, row);
        // Robolectric does not launch the activity the tap starts, so the started intent is read
        // back and used to build and set up a St_HoldingActivity.
        return Robolectric.buildActivity(St_HoldingActivity.class, LauncherJobTest.startedScreen(list.requireActivity())).setup();
    }

    private static RecyclerView.ViewHolder row(ActivityController<St_HoldingActivity> screen, int list, int position) {
        RecyclerView rows = screen.get().findViewById(list);
        // Until it is measured and laid out, here in a 1080 by 4000 box, RecyclerView binds no
        // rows and findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(position);
    }

    private int syncsQueued() throws Exception {
        // get() blocks on the future; WorkManager tags every request with its worker's class name
        // by default, so this counts the SyncWorker jobs.
        return WorkManager.getInstance(app).getWorkInfosByTag(SyncWorker.class.getName()).get().size();
    }

    @Test
    public void aCrazyFontIsChosenForLatinTypingOnly() throws Exception {
        ActivityController<St_HoldingActivity> screen = open("crazy_font");
        // Position 2 in FancyFontManager's list and adapter position 2 are taken to be the same
        // font, so the row tapped and the name expected agree.
        String font = FancyFontManager.getInstance().getFontList().get(2);
        RadioButton choice = row(screen, R.id.crazy_font_list_recycler_view, 2).itemView.findViewById(R.id.customization_font_radio_list);
        assertTrue(choice.isEnabled());
        // The click alone must store the font in both the settings and the font manager.
        choice.performClick();
        assertEquals(font, Settings.getInstance().getSelectedFancyFontItem());
        assertEquals(font, FancyFontManager.getInstance().getCurrentSelectedFont());

        // Typing in Hindi, the fonts (of Latin letters) can't be chosen.
        typingIn("Hindi", "Deva");
        // The row is fetched again because the list rebinds after the language change and the
        // earlier holder may have been recycled.
        choice = row(screen, R.id.crazy_font_list_recycler_view, 0).itemView.findViewById(R.id.customization_font_radio_list);
        assertFalse(choice.isEnabled());

        // Destroying the screen is what queues the sync; exactly one job is expected after a
        // single font change.
        screen.pause().stop().destroy();
        assertEquals(1, syncsQueued());
    }

    @Test
    public void aStickerFontIsChosenAndKept() throws Exception {
        ActivityController<St_HoldingActivity> screen = open("sticker_font");
        List<TextStickerModel> fonts = StickerText.getInstance().getTextStickersList();
        // The last entry sits at adapter position size minus one; an empty list would fail here
        // with an index error.
        TextStickerModel last = fonts.get(fonts.size() - 1);
        row(screen, R.id.sticker_font_list_recycler_view, fonts.size() - 1).itemView.findViewById(R.id.sticker_font_layout).performClick();

        // assertSame checks that StickerText keeps the very model object from its list.
        assertSame(last, StickerText.getInstance().getSelectedStickerModel());
        // The stored preference holds more than the path, so only its containing the font path is
        // checked.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("SelectedStickersFont", "").contains(last.getFont_path()));
        screen.pause().stop().destroy();
        assertEquals(1, syncsQueued());
    }
}
