/*
 * Tests of the strips shown above the keys. word() looks for a visible view of exact text below
 * the display container, and counts it only if it lies inside a strip of the class given.
 * transliterate() turns the option on as the settings screen would: it stores the preference, then
 * publishes the event the keyboard listens for. The engine answers on other threads, so each
 * expected word is awaited before it is clicked, and the committed text is awaited too. Both tests
 * reset the engine first, since they depend on its state.
 */
package com.priroto.xploree.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.TransFlagUpdateEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.suggestionbar.TransliterationSuggestionStripView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The strips above the keyboard: for an Indian language typed in Latin letters, the transliteration strip shows the
 * word in its own script; a word the engine maps to an emoji has the emoji among the suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class TransliterationAndEmojiStripJobTest {
    /** The shown word of this text in the strip of this class, or null. */
    private static TextView word(ImeHost h, Class<? extends View> strip, String text) {
        // Starts outside any strip, so matching text in other views of the container is never
        // returned.
        return find(h.inputView.findViewById(R.id.display_view_container), strip, text, false);
    }

    private static TextView find(View view, Class<? extends View> strip, String text, boolean inStrip) {
        // An invisible view hides its whole subtree, so words in hidden strips are never found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Once a view of the strip's class is passed, every view below it counts as in the strip.
        inStrip |= strip.isInstance(view);
        // The whole text must match exactly; a word merely containing it is not returned.
        if (inStrip && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), strip, text, inStrip);
            if (found != null) return found;
        }
        return null;
    }

    /** Transliteration turned on for this language as its settings screen does it (St_IndicTransliterationActivity). */
    private static void transliterate(ImeHost h, String displayName) {
        // The key is the display name plus "_trans", written before the event so the keyboard
        // finds it set when it reacts.
        PreferenceManager.getDefaultSharedPreferences(h.ime).edit().putBoolean(displayName + "_trans", true).commit();
        TransFlagUpdateEvent event = new TransFlagUpdateEvent();
        event.mDisplayName = displayName;
        RxEventBus.publishEvent(event);
        ImeHost.idle();
    }

    @Test
    public void latinLettersTypedForHindiShowInDevanagariInTheTransliterationStripAndAPickCommitsThem() throws Exception {
        ImeLanguages.newProcess();
        ImeHost h = new ImeHost();
        ImeLanguages.use(h, "Hindi", "hi_IN", "Deva");
        transliterate(h, "Hindi"); // no transliteration dictionary of that name: the keyboard keeps it off
        assertFalse(h.ime.isTransliterationEnabledForcurrLang());

        // Appended after Hindi, so this one is now current.
        ImeLanguages.use(h, "Hinglish", "hi_IN", "Deva");
        transliterate(h, "Hinglish");
        // Shown before typing, so that the strip's views are attached and laid out when the words
        // arrive.
        h.showWindow();
        h.type("namaste");
        ImeHost.await(() -> word(h, TransliterationSuggestionStripView.class, "नमस्ते") != null);
        word(h, TransliterationSuggestionStripView.class, "नमस्ते").performClick();
        // Trimmed so that a space the commit may add does not fail the comparison.
        ImeHost.await(() -> h.text().trim().equals("नमस्ते"));
        h.tap(' ');
        h.type("pani"); // the next word's letters, each shown as it is typed
        ImeHost.await(() -> word(h, TransliterationSuggestionStripView.class, "पनि") != null);
        word(h, TransliterationSuggestionStripView.class, "पनि").performClick();
        ImeHost.await(() -> h.text().trim().equals("नमस्ते पनि"));
        h.closeWindow();
    }

    @Test
    public void aWordTheEngineMapsToAnEmojiHasItInTheStripAndAPickCommitsIt() throws Exception {
        ImeLanguages.newProcess();
        ImeHost h = new ImeHost();
        h.type("hello");
        ImeHost.await(() -> h.suggestions().contains("hello"));
        // An exact list: a word with no emoji gets no extra entry.
        assertEquals(Collections.singletonList("hello"), h.suggestions()); // a word without an emoji
        h.tap(' ');
        h.type("pizza");
        ImeHost.await(() -> h.suggestions().contains("🍕"));
        h.pick("🍕");
        ImeHost.await(() -> h.text().trim().equals("hello 🍕"));
    }
}
