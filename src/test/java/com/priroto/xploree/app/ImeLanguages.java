package com.priroto.xploree.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.DestoryCoreEngine;
import com.priroto.api.event.EngineAutoAndSpacePreferencesEvent;
import com.priroto.api.event.EngineErrorCorrPrefEvent;
import com.priroto.api.event.ImeInteractionEvent;
import com.priroto.api.event.ImeSelectionEvent;
import com.priroto.api.event.ImeShiftStateChangeEvent;
import com.priroto.api.event.ImeTextAndCursorUpdateEvent;
import com.priroto.api.event.ImeTextUpdateEvent;
import com.priroto.api.event.LearnEmailsEvent;
import com.priroto.api.event.SessionEvent;
import com.priroto.api.event.TransliterationPreferencesEvent;
import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.model.InstalledLanguage;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.event.EmoticonEvent;

import org.robolectric.RuntimeEnvironment;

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
     * it), and no earlier test's engine still subscribed to the bus, where it would work the one native state too
     * (the pipelines of the events only the engine takes are dropped, with the last selection and transliteration
     * setting an earlier test left there).
     */
    static void newProcess() throws Exception {
        Field bus = RxEventBus.class.getDeclaredField("classPipelineMap");
        bus.setAccessible(true);
        Map<?, ?> pipelines = (Map<?, ?>) bus.get(null);
        for (Class<?> event : new Class<?>[]{ImeInteractionEvent.class, ImeTextUpdateEvent.class,
                ImeTextAndCursorUpdateEvent.class, ImeShiftStateChangeEvent.class, EngineErrorCorrPrefEvent.class,
                EngineAutoAndSpacePreferencesEvent.class, LearnEmailsEvent.class, SessionEvent.class,
                EmoticonEvent.class, DestoryCoreEngine.class}) {
            if (pipelines.get(event) != null) ((Map<?, ?>) pipelines.get(event)).remove(RxEventBus.Type.Publish);
        }
        pipelines.remove(ImeSelectionEvent.class);
        pipelines.remove(TransliterationPreferencesEvent.class);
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
