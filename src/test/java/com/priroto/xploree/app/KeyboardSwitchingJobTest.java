/*
 * Tests that tap the keyboard's own function keys by code and check what follows, either on the
 * keys shown and the field's text, in the intent started, or in the switch requests
 * ShadowInputMethodManagerLists records. That shadow's state is static, so it is reset both before
 * and after every test, so that no recorded switch or flag carries over. Every test uses a
 * keyboard whose window has a token, since the switch calls name the window by it. The space-bar
 * test also resets the engine first, because it depends on the languages the engine stores.
 */
package com.priroto.xploree.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.priroto.host.ShadowInputMethodManagerLists;
import com.priroto.ime.settings.Settings;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The keyboard's own keys: symbols, the language key, settings, and the voice key handing over to the system. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSwitchingJobTest {
    /**
     * The same method is run both before and after each test.
     */
    @Before
    @After
    public void noSwitchesYet() {
        ShadowInputMethodManagerLists.reset();
    }

    /** The keyboard with the window token the system gives its window (the switch calls name the window by it). */
    private static ImeHost keyboard() {
        ImeHost h = new ImeHost();
        // The token is set straight on the window's attributes, which is less than showWindow does
        // and is enough for these calls.
        h.ime.getWindow().getWindow().getAttributes().token = new Binder();
        return h;
    }

    @Test
    public void symbolsKeyShowsTheSymbolsAndBack() {
        ImeHost h = keyboard();
        // After this key, '1' is shown and 'q' is not; a second tap brings the letters back, as
        // "ok" typed afterwards shows.
        h.tap(-3);
        assertNotNull(h.key('1'));
        assertNull(h.key('q'));
        h.type("(1+2)");
        h.tap(-3);
        h.type("ok");
        assertEquals("(1+2)ok", h.text());
    }

    @Test
    public void languageKeyHandsTheSwitchToTheSystem() {
        ImeHost h = keyboard();
        h.tap(-10); // the keyboard's own subtypes
        ShadowInputMethodManagerLists.offersOtherInputMethods = true;
        h.tap(-10); // the system offers the other input methods too
        // One request per tap, in order: only this keyboard's subtypes while the system offers
        // nothing else, then all input methods once the flag is set.
        assertEquals(List.of("next onlyCurrentIme=true", "next onlyCurrentIme=false"), ShadowInputMethodManagerLists.switches);
    }

    @Test
    public void aDragAlongTheSpaceBarSwitchesBetweenTheInstalledLanguages() throws Exception {
        ImeLanguages.newProcess(); // the engine's start writes the installed languages
        ImeHost h = keyboard();
        ImeLanguages.use(h, "English (US)", "en_US", "Latn"); // a second language, current
        // Half the space bar's width to the left: a 200 px key gives dx = -100, which moves to the
        // language before the current one.
        h.drag(' ', -h.key(' ').getWidth() / 2);
        assertEquals("en_IN", language(h));
        h.type("hi");
        // The same distance to the right moves back to the added language.
        h.drag(' ', h.key(' ').getWidth() / 2);
        assertEquals("en_US", language(h));
        h.drag(' ', 2); // a finger that barely moves types a space
        assertEquals("en_US", language(h));
        // Only the 2 px drag typed a space; the two drags that switched languages left no text.
        assertEquals("hi ", h.text());
    }

    /** The current language, which the keyboard shown is laid out for. */
    private static String language(ImeHost h) {
        String locale = Settings.getInstance().getCurrent().getCurrentLanguage().locale;
        // The locale is matched with a space on each side in the keyboard's id, so the keyboard
        // shown was built for that language and not only the setting changed.
        assertTrue(h.keyboardView.getKeyboard().mId.toString().contains(" " + locale + " "));
        return locale;
    }

    @Test
    public void settingsKeyOpensTheSettingsApp() {
        ImeHost h = keyboard();
        h.type("hi");
        h.tap(-6);
        // The next activity the application started, which this tap is expected to have made.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.priroto.xploree.settings", started.getAction());
        assertEquals("Keyboard", started.getStringExtra("source"));
        // Resolved through the package manager, so the intent's action must be registered to the
        // settings screen.
        assertEquals(St_New_Settings_MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, 0).activityInfo.name);
        // Opening the settings leaves the typed text untouched.
        assertEquals("hi", h.text());
    }

    @Test
    public void voiceKeyHandsOverToTheSystemsVoiceInput() {
        ImeHost h = keyboard();
        h.tap(-7); // no voice input method enabled: nothing to hand over to
        assertTrue(ShadowInputMethodManagerLists.switches.isEmpty());
        // A voice input method enabled on the device; the keyboard reads it at its next start of input.
        List<InputMethodSubtype> subtypes = Collections.singletonList(
                new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeMode("voice").build());
        InputMethodInfo voice = new InputMethodInfo(
                new InputMethodInfo("com.example.voice", "com.example.voice.VoiceIme", "Voice", null), subtypes);
        // The voice method is registered both in the shadow's subtype map and in the system's
        // enabled list, which the keyboard reads.
        ShadowInputMethodManagerLists.enabledSubtypes.put(voice, subtypes);
        InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(voice));
        // restarting is true, so the keyboard reads the enabled input methods again without a new
        // EditorInfo.
        h.ime.onStartInputView(h.ime.getCurrentInputEditorInfo(), true);
        h.tap(-7);
        // A single request, naming the voice method by its id.
        assertEquals(List.of("set " + voice.getId()), ShadowInputMethodManagerLists.switches);
    }
}
