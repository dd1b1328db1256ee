/*
 * Checks the emoji palette's stored Recents and its search-word fallback, using the app's real
 * resources and default preferences. The first test builds an EmojiCategory, adds one key twice
 * through EmojiPalettesAdapter, then builds a second EmojiCategory from the same preferences to
 * see what a restart reads. The second test parses emoji data for German and Hindi through
 * ParseEmojiData.
 */
package com.priroto.ime.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priroto.ime.keyboard.Key;
import com.priroto.ime.keyboard.KeyboardLayoutSet;
import com.priroto.ime.model.EmojiItem;
import com.priroto.ime.model.EmojiItemsWrapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The emoji palette's data: an emoji typed goes to Recents once, and Recents (kept in the
 * preferences) is where the palette opens next time; the search words of a language without
 * its own data are the English ones.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiPaletteTest {

    @Test
    public void aTypedEmojiIsKeptInRecentsOnceAndOpensThePaletteNextTime() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A fixed 800x300 geometry gives the layout set its sizes without any keyboard view.
        KeyboardLayoutSet layoutSet = new KeyboardLayoutSet.Builder(context, null).setKeyboardGeometry(800, 300).build();
        EmojiCategory category = new EmojiCategory(context, prefs, context.getResources(), layoutSet);
        // With nothing stored yet, the palette opens on category id 1.
        assertEquals(1, category.getCurrentCategoryId());
        Key grinning = category.getKeyboard(1, 0).getSortedKeys().get(0);

        EmojiPalettesAdapter adapter = new EmojiPalettesAdapter(category, null);
        adapter.addRecentKey(grinning);
        // The same key added twice must still give a single Recents entry.
        adapter.addRecentKey(grinning);

        // A new EmojiCategory over the same preferences reads what the adapter stored.
        EmojiCategory reopened = new EmojiCategory(context, prefs, context.getResources(), layoutSet);
        assertEquals(EmojiCategory.ID_RECENTS, reopened.getCurrentCategoryId());
        List<Key> recents = reopened.getKeyboard(EmojiCategory.ID_RECENTS, 0).getSortedKeys();
        assertEquals(1, recents.size());
        // The label is compared with a fixed literal, so the first key of category 1 is expected
        // to carry exactly that label.
        assertEquals("\uD83D\uDE00", recents.get(0).getLabel());
    }

    @Test
    public void aLanguageWithoutSearchDataSearchesTheEnglishWords() {
        Context context = RuntimeEnvironment.getApplication();
        // The German call passes true and the Hindi call false; the German list must still hold
        // the keyword "smile".
        EmojiItemsWrapper german = ParseEmojiData.getEmojiItemWrapper(context, "de_DE", true);
        boolean found = false;
        for (EmojiItem item : german.allEmojis) {
            // |= keeps found true once any item matches, and the loop runs over every item.
            found |= "smile".equals(item.getKeyWord());
        }
        assertTrue(found);
        // Hindi has data of its own: its first item's keyword is "muskaan", not an English word.
        assertEquals("muskaan", ParseEmojiData.getEmojiItemWrapper(context, "hi_IN", false).allEmojis.get(0).getKeyWord());
    }
}
