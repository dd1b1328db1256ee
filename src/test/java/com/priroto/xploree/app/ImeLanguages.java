package com.priroto.xploree.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.inputlogic.InputLogicFactory;
import com.priroto.ime.model.InstalledLanguage;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.RxKptEngine;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The keyboard's languages as the app stores them: XploreeApp.updateInstalledLanguages writes the engine's loaded
 * dictionaries to "installed_languages" and the current one's index to "current_language". The engine stand-in
 * loads only the profile's English; an add-on language installs unlicensed and unloaded (the licence refusal), so
 * a further language is added to that stored state, as the app would store it once loaded.
 */
final class ImeLanguages {
    private ImeLanguages() {
    }

    /**
     * The keyboard's statics as a new process has them: the engine not yet started (the app's start makes it, the
     * keyboard's start starts it) and no input logic cached (an earlier test's are bound to its own keyboard).
     */
    static void newProcess() throws Exception {
        Field instance = RxKptEngine.class.getDeclaredField("rxEngineInstance");
        instance.setAccessible(true);
        com.priroto.kptengine.core.RxKptEngineTest.dropSubscriptions();
        instance.set(null, null);
        RxKptEngine.init(RuntimeEnvironment.getApplication());
        InputLogicFactory.reset();
    }

    /** Adds the language to the stored ones, makes it current and starts the keyboard's view on the field again. */
    static void use(ImeHost h, String displayName, String locale, String script) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(h.ime);
        await(() -> !prefs.getString("installed_languages", "").isEmpty());
        List<InstalledLanguage> languages = Settings.readInstalledLanguages(prefs, h.ime.getResources());
        InstalledLanguage language = new InstalledLanguage();
        language.displayaName = displayName;
        language.locale = locale;
        language.script = script;
        languages.add(language);
        prefs.edit().putString("installed_languages", JsonUtils.string(languages))
                .putInt("current_language", languages.size() - 1).commit();
        restart(h);
    }

    /** The keyboard's view started on the field again, as when the field is focused anew (settings read again). */
    static void restart(ImeHost h) {
        h.ime.onFinishInputView(false);
        h.ime.onStartInputView(h.ime.getCurrentInputEditorInfo(), false);
        h.layout();
    }

    /** Runs the main looper until the condition holds (work on the engine's thread lands there), at most 10 s. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        ImeHost.idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ImeHost.idle();
        }
    }
}
