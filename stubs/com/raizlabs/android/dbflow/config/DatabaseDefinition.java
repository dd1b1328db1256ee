/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One database: its name, version and tables (ModelAdapters). The file <name>.db is opened on first
 * use; its tables are made from each adapter's getCreationQuery.
 */
public abstract class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    private Helper helper;
    private AndroidDatabase database;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null || !database.getDatabase().isOpen()) {
            if (helper == null) {
                helper = new Helper(FlowManager.getContext());
            }
            database = new AndroidDatabase(helper.getWritableDatabase());
        }
        return database;
    }

    /** Runs the transaction in one database transaction; a failure rolls it all back. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper wrapper = getWritableDatabase();
        wrapper.beginTransaction();
        try {
            transaction.execute(wrapper);
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        database = null;
    }

    /** Closes the database and deletes its file; the next use creates it again. */
    public synchronized void destroy() {
        close();
        FlowManager.getContext().deleteDatabase(getDatabaseFileName());
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter adapter : modelAdapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    private final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, getDatabaseFileName(), null, getDatabaseVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This only runs each adapter's creation query again, whatever the two versions are;
            // DBFlow 4's helper also runs the migrations registered for the versions in between.
            createTables(db);
        }
    }
}
