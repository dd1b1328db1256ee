/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.structure.database;

/**
 * A compiled SQL statement with its values bound as parameters (positions start at 1).
 */
public interface DatabaseStatement {

    /** Binds the string; a null string fails, as in android.database.sqlite. */
    void bindString(int index, String value);

    /** Binds the string, or SQL NULL when it is null. */
    void bindStringOrNull(int index, String value);

    void bindLong(int index, long value);

    /** Binds the number as an integer, or SQL NULL when it is null. */
    void bindNumberOrNull(int index, Number value);

    void bindNull(int index);

    long executeInsert();

    long executeUpdateDelete();

    long simpleQueryForLong();

    void close();
}
