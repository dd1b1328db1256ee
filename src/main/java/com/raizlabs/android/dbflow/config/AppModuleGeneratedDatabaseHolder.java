/*
 * Registers one database definition with DBFlow. The holder's constructor builds the definition,
 * and the definition adds the Translations adapter to both itself and the holder. Its name and
 * version come from constants on TransDatabase.
 */
package com.raizlabs.android.dbflow.config;

import com.priroto.xploree.translation.TransDatabase;
import com.priroto.xploree.translation.Translations_Table;

/**
 * The database holder of the app module: the TransDatabase database with its Translations table.
 * DBFlow's annotation processor generated this class; it is written here from TransDatabase and
 * Translations_Table.
 */
public final class AppModuleGeneratedDatabaseHolder extends DatabaseHolder {

    public AppModuleGeneratedDatabaseHolder() {
        // No field keeps this object; it reaches the holder only through the holder passed to
        // addModelAdapter.
        new TransDatabaseDatabase(this);
    }

    /**
     * Ties the TransDatabase class to its name, its version and its one table adapter.
     */
    static final class TransDatabaseDatabase extends DatabaseDefinition {

        TransDatabaseDatabase(DatabaseHolder holder) {
            addModelAdapter(new Translations_Table(this), holder);
        }

        @Override
        public Class<?> getAssociatedDatabaseClassFile() {
            return TransDatabase.class;
        }

        @Override
        public String getDatabaseName() {
            return TransDatabase.NAME;
        }

        @Override
        public int getDatabaseVersion() {
            // DBFlow compares this value with the version of the database on the device when it
            // opens it.
            return TransDatabase.VERSION;
        }
    }
}
