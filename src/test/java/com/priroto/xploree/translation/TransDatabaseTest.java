/*
 * Initialises DBFlow with the generated database holder, saves three Translations rows in separate
 * transactions and checks how they are read back by source word. Two of the rows share the source
 * "water", and the count afterwards shows that the later save replaced the earlier one instead of
 * adding a row. lookUp lowercases its word before the query, so a capitalised word finds its row,
 * and it returns null when no row matches.
 */
package com.priroto.xploree.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.raizlabs.android.dbflow.config.AppModuleGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The translation database as SuggestionTranslationManager opens and reads it. */
@RunWith(RobolectricTestRunner.class)
public class TransDatabaseTest {

    /**
     * A row with only the source, destination and romanised fields set.
     */
    private static Translations row(String src, String dest, String roman) {
        Translations t = new Translations();
        t.setSrc(src);
        t.setDest(dest);
        t.setRoman(roman);
        return t;
    }

    /**
     * querySingle returns the first match or null; the lowercasing means stored sources are
     * expected in lower case.
     */
    private static Translations lookUp(String word) {
        return SQLite.select().from(Translations.class)
                .where(Translations_Table.src.eq(word.toLowerCase())).querySingle();
    }

    @Test
    public void wordsAreLookedUpBySourceAndASecondSaveOfTheSameSourceReplacesIt() {
        FlowManager.init(FlowConfig.builder(RuntimeEnvironment.getApplication())
                .addDatabaseHolder(AppModuleGeneratedDatabaseHolder.class).build());
        // Each row gets its own transaction, so the second "water" is saved after the first has
        // been stored.
        for (Translations t : Arrays.asList(row("water", "\u092a\u093e\u0928\u0940", "paani"),
                row("house", "\u0918\u0930", "ghar"), row("water", "\u091c\u0932", "jal"))) {
            FlowManager.getDatabase(TransDatabase.class).executeTransaction(
                    FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(Translations.class)).addAll(Arrays.asList(t)).build());
        }

        assertEquals("ghar", lookUp("House").getRoman());
        assertEquals("jal", lookUp("water").getRoman());
        // Three saves leave two rows, because the second "water" took the place of the first.
        assertEquals(2, SQLite.selectCountOf().from(Translations.class).count());
        assertNull(lookUp("tree"));
    }
}
