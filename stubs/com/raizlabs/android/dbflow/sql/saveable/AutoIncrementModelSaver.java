/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * ModelSaver for tables with an auto-incrementing key: a model without a key is inserted without
 * it, so SQLite assigns one; a model that has a key keeps it.
 */
public class AutoIncrementModelSaver<TModel> extends ModelSaver<TModel> {

    @Override
    public synchronized long insert(TModel model, DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = getModelAdapter();
        boolean hasAutoIncrement = adapter.hasAutoIncrement(model);
        DatabaseStatement statement = wrapper.compileStatement(hasAutoIncrement
                ? adapter.getCompiledStatementQuery() : adapter.getInsertStatementQuery());
        try {
            // DBFlow's saver saves the model's foreign keys before binding and notifies listeners
            // of a successful insert; this stub does neither.
            if (hasAutoIncrement) {
                adapter.bindToStatement(statement, model);
            } else {
                adapter.bindToInsertStatement(statement, model, 0);
            }
            long id = statement.executeInsert();
            if (id > INSERT_FAILED) {
                adapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }
}
