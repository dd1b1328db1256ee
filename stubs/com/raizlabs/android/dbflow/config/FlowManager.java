/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashSet;
import java.util.Set;

/**
 * Entry point: init loads the database holders; the getters find a database or a table adapter.
 */
public final class FlowManager {

    private static final DatabaseHolder globalHolder = new DatabaseHolder() {
    };
    private static final Set<Class<? extends DatabaseHolder>> loadedHolders = new HashSet<>();
    private static Context context;

    private FlowManager() {
    }

    /**
     * Loads each holder of the config once. A new context (a new application) closes the open
     * databases, so they are opened again with it.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        Context newContext = flowConfig.getContext();
        // Closing the databases when the context changes is this stub's own step; DBFlow 4's init
        // does not close open databases.
        if (context != null && context != newContext) {
            for (DatabaseDefinition definition : globalHolder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        context = newContext;
        // Only the holders named in the config are loaded here; DBFlow 4's init also loads the
        // default GeneratedDatabaseHolder by its class name.
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.getDatabaseHolders()) {
            if (loadedHolders.contains(holderClass)) {
                continue;
            }
            try {
                globalHolder.add(holderClass.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot load database holder " + holderClass.getName(), e);
            }
            loadedHolders.add(holderClass);
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = globalHolder.getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalStateException("Database: " + databaseClass.getName()
                    + " is not registered. Was FlowManager.init called with its holder?");
        }
        return definition;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = globalHolder.getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalStateException("Model object: " + table.getName()
                    + " is not registered with a Database. Was FlowManager.init called with its holder?");
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    public static <T> InstanceAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        return getModelAdapter(modelClass);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
