/*
 * Writes and reads discovery store rows straight through DBFlow, with FlowManager set up from
 * DiscoveryEngineGeneratedDatabaseHolder. Models are parsed by Gson from JSON strings, so the
 * columns that hold nested objects and arrays (provider, image, additionalProperty) go through the
 * table's type converters on save and come back as objects on read. The save helper looks up each
 * model's adapter from FlowManager and saves the whole list in one FastStoreModelTransaction, so
 * the tests check insert, update, compound queries and delete against real tables.
 */
package com.priroto.discoveryengine.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.priroto.discoveryengine.store.DiscoveryStore;
import com.raizlabs.android.dbflow.config.DiscoveryEngineGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Rows of the discovery store written and read through the project's *_Table adapters. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryStoreTablesTest {

    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Each test registers this holder, so DiscoveryStore and its tables are reachable through
        // FlowManager before any save.
        FlowManager.init(FlowConfig.builder(context)
                .addDatabaseHolder(DiscoveryEngineGeneratedDatabaseHolder.class).build());
    }

    private Article article(String title, long viewsCount) {
        // viewsCount is written as a JSON string; the nested provider, image list and
        // additionalProperty value array are the parts that need converters to become columns.
        return gson.fromJson("{\"title\":\"" + title + "\",\"viewsCount\":\"" + viewsCount + "\","
                + "\"provider\":{\"name\":\"Daily\"},\"image\":[{\"contentUrl\":\"http://img/" + title + "\"}],"
                + "\"additionalProperty\":[{\"name\":\"Features\",\"value\":[\"a\",\"b\"]}]}", Article.class);
    }

    /**
     * A save on a model that already has an id updates its row; a model without one gets a new row
     * and its id is filled in.
     */
    private void save(Class table, List models) {
        FlowManager.getDatabase(DiscoveryStore.class).executeTransaction(
                FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(table)).addAll(models).build());
    }

    @Test
    public void articlesSavedUpdatedAndQueriedWithTheirConverters() {
        Article first = article("one", 10);
        Article second = article("two", 20);
        save(Article.class, Arrays.asList(first, second));
        // Ids are assigned in insert order, so the later article gets the larger id.
        assertTrue(first.id > 0 && second.id > first.id);

        Article read = SQLite.select().from(Article.class).where(Article_Table.title.eq("two")).querySingle();
        assertEquals(second.id, read.id);
        assertEquals("Daily", read.getProvider().getName());
        assertEquals("http://img/two", read.getImage().get(0).getContentUrl());
        // The second element of the stored value array, "b", shows that arrays inside
        // additionalProperty survive the round trip in order.
        assertEquals("b", read.getAdditionalProperties().get(0).getValue()[1]);

        // saving a row again updates it instead of adding one
        read.setTitle("two'; DROP TABLE `Article`; --");
        // The title holds quotes and semicolons; it is written as plain data, and the table still
        // has two rows afterwards.
        save(Article.class, Arrays.asList(read));
        assertEquals(2, SQLite.selectCountOf().from(Article.class).count());

        List<Article> list = SQLite.select().from(Article.class)
                .where(OperatorGroup.clause().or(Article_Table.title.eq("one"))
                        .or(Article_Table.title.eq("two'; DROP TABLE `Article`; --")))
                .and(Article_Table.id.greaterThan(0L))
                .orderBy(Article_Table.id, false).limit(1).queryList();
        assertEquals(1, list.size());
        assertEquals(read.getTitle(), list.get(0).getTitle());

        // lessThanOrEq on the first id removes only "one", leaving a single row.
        SQLite.delete().from(Article.class).where(Article_Table.id.lessThanOrEq(first.id)).execute();
        assertEquals(1, SQLite.selectCountOf().from(Article.class).count());
        assertNull(SQLite.select().from(Article.class).where(Article_Table.title.eq("one")).querySingle());
    }

    @Test
    public void productWithoutOptionalFieldsIsSaved() {
        // Only the name is set, so every optional nested field is null when it is saved.
        Product product = gson.fromJson("{\"name\":\"phone\"}", Product.class);
        save(Product.class, Arrays.asList(product));
        List<Product> read = SQLite.select().from(Product.class).queryList();
        assertEquals(1, read.size());
        assertEquals("phone", read.get(0).getName());
        // A missing provider is stored and read back as null rather than as an empty object.
        assertNull(read.get(0).getProvider());
    }
}
