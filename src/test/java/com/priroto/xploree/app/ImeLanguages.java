package com.priroto.xploree.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.TransliterationPreferencesEvent;
import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.model.InstalledLanguage;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.RxKptEngine;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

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
     * The engine as a new process has it: not yet started (the app's start makes it, the keyboard's start starts
     * it), no earlier engine's bus subscriptions, no transliteration setting kept on the bus from an earlier test.
     */
    static void newProcess() throws Exception {
        Field subscriptions = RxKptEngine.class.getDeclaredField("mCompositeDisposable");
        subscriptions.setAccessible(true);
        if (subscriptions.get(null) != null) ((Disposable) subscriptions.get(null)).dispose();
        Field bus = RxEventBus.class.getDeclaredField("classPipelineMap");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(null)).remove(TransliterationPreferencesEvent.class);
        Field instance = RxKptEngine.class.getDeclaredField("rxEngineInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        RxKptEngine.init(RuntimeEnvironment.getApplication());
    }

    /** Adds the language to the stored ones, makes it current and starts the keyboard's view on the field again. */
    static void use(ImeHost h, String displayName, String locale, String script) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(h.ime);
        ImeHost.await(() -> !prefs.getString("installed_languages", "").isEmpty());
        List<InstalledLanguage> languages = Settings.readInstalledLanguages(prefs, h.ime.getResources());
        InstalledLanguage language = new InstalledLanguage();
        language.displayaName = displayName;
        language.locale = locale;
        language.script = script;
        languages.add(language);
        prefs.edit().putString("installed_languages", JsonUtils.string(languages))
                .putInt("current_language", languages.size() - 1).commit();
        h.startInputAgain();
    }
}
