/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Saves a list of models of one table (insert, or update when the row exists).
 */
public class FastStoreModelTransaction<TModel> implements ITransaction {

    public static <TModel> Builder<TModel> saveBuilder(ModelAdapter<TModel> modelAdapter) {
        return new Builder<>(modelAdapter);
    }

    private final ModelAdapter<TModel> modelAdapter;
    private final List<TModel> models;

    private FastStoreModelTransaction(Builder<TModel> builder) {
        this.modelAdapter = builder.modelAdapter;
        this.models = builder.models;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        modelAdapter.saveAll(models, databaseWrapper);
    }

    public static final class Builder<TModel> {
        private final ModelAdapter<TModel> modelAdapter;
        private final List<TModel> models = new ArrayList<>();

        Builder(ModelAdapter<TModel> modelAdapter) {
            this.modelAdapter = modelAdapter;
        }

        public Builder<TModel> addAll(Collection<? extends TModel> models) {
            if (models != null) {
                this.models.addAll(models);
            }
            return this;
        }

        public FastStoreModelTransaction<TModel> build() {
            return new FastStoreModelTransaction<>(this);
        }
    }
}
