/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Work run by DatabaseDefinition.executeTransaction inside one database transaction.
 */
public interface ITransaction {

    void execute(DatabaseWrapper databaseWrapper);
}
