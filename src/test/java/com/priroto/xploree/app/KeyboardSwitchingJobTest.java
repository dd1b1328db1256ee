package com.priroto.xploree.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.priroto.host.ShadowInputMethodManagerLists;
import com.priroto.ime.settings.Settings;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The keyboard's own keys: symbols, the language key, settings, and the voice key handing over to the system. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardSwitchingJobTest.ShadowSwitchingImm.class)
public class KeyboardSwitchingJobTest {
    /** The system's switch calls as the input method manager gets them (Robolectric's keeps none). */
    @Implements(InputMethodManager.class)
    public static class ShadowSwitchingImm extends ShadowInputMethodManagerLists {
        static final List<String> calls = new ArrayList<>();
        static boolean offersOtherImes;
        static final Map<InputMethodInfo, List<InputMethodSubtype>> enabledSubtypes = new HashMap<>();

        @Implementation
        protected boolean switchToNextInputMethod(IBinder token, boolean onlyCurrentIme) {
            calls.add("next " + (token != null) + " onlyCurrentIme=" + onlyCurrentIme);
            return true;
        }

        @Implementation
        protected boolean shouldOfferSwitchingToNextInputMethod(IBinder token) {
            return offersOtherImes;
        }

        @Implementation
        protected List<InputMethodSubtype> getEnabledInputMethodSubtypeList(InputMethodInfo imi, boolean implicit) {
            return enabledSubtypes.getOrDefault(imi, new ArrayList<>());
        }

        @Implementation
        protected void setInputMethodAndSubtype(IBinder token, String id, InputMethodSubtype subtype) {
            calls.add("set " + (token != null) + " " + id);
        }
    }

    @Before
    public void reset() {
        ShadowSwitchingImm.calls.clear();
        ShadowSwitchingImm.offersOtherImes = false;
        ShadowSwitchingImm.enabledSubtypes.clear();
    }

    /** The keyboard with the window token the system gives its window (the switch calls name the window by it). */
    private static ImeHost keyboard() {
        ImeHost h = new ImeHost();
        h.ime.getWindow().getWindow().getAttributes().token = new Binder();
        return h;
    }

    @Test
    public void symbolsKeyShowsTheSymbolsAndBack() {
        ImeHost h = keyboard();
        h.tap(-3);
        assertNotNull(h.key('1'));
        assertNull(h.key('q'));
        h.type("(+)");
        h.tap(-3);
        h.type("ok");
        assertEquals("(+)ok", h.text());
    }

    @Test
    public void languageKeyHandsTheSwitchToTheSystem() {
        ImeHost h = keyboard();
        h.tap(-10); // the keyboard's own subtypes
        ShadowSwitchingImm.offersOtherImes = true;
        h.tap(-10); // the system offers the other input methods too
        assertEquals(List.of("next true onlyCurrentIme=true", "next true onlyCurrentIme=false"), ShadowSwitchingImm.calls);
    }

    @Test
    public void aDragAlongTheSpaceBarSwitchesBetweenTheInstalledLanguages() throws Exception {
        ImeLanguages.newProcess(); // the engine's start writes the installed languages
        ImeHost h = keyboard();
        ImeLanguages.use(h, "English (US)", "en_US", "Latn"); // a second language, current
        h.drag(' ', -h.key(' ').getWidth() / 2);
        assertEquals("en_IN", language(h));
        h.type("hi");
        h.drag(' ', h.key(' ').getWidth() / 2);
        assertEquals("en_US", language(h));
        h.drag(' ', 2); // a finger that barely moves types a space
        assertEquals("en_US", language(h));
        assertEquals("hi ", h.text());
    }

    /** The current language, which the keyboard shown is laid out for. */
    private static String language(ImeHost h) {
        String locale = Settings.getInstance().getCurrent().getCurrentLanguage().locale;
        assertTrue(h.keyboardView.getKeyboard().mId.toString().contains(" " + locale + " "));
        return locale;
    }

    @Test
    public void settingsKeyOpensTheSettingsApp() {
        ImeHost h = keyboard();
        h.type("hi");
        h.tap(-6);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.priroto.xploree.settings", started.getAction());
        assertEquals("Keyboard", started.getStringExtra("source"));
        assertEquals(St_New_Settings_MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, 0).activityInfo.name);
        assertEquals("hi", h.text());
    }

    @Test
    public void voiceKeyHandsOverToTheSystemsVoiceInput() {
        ImeHost h = keyboard();
        h.tap(-7); // no voice input method enabled: nothing to hand over to
        assertTrue(ShadowSwitchingImm.calls.isEmpty());
        // A voice input method enabled on the device; the keyboard reads it at its next start of input.
        List<InputMethodSubtype> subtypes = Collections.singletonList(
                new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeMode("voice").build());
        InputMethodInfo voice = new InputMethodInfo(
                new InputMethodInfo("com.example.voice", "com.example.voice.VoiceIme", "Voice", null), subtypes);
        ShadowSwitchingImm.enabledSubtypes.put(voice, subtypes);
        InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(voice));
        h.ime.onStartInputView(h.ime.getCurrentInputEditorInfo(), true);
        h.tap(-7);
        assertEquals(List.of("set true " + voice.getId()), ShadowSwitchingImm.calls);
    }
}
