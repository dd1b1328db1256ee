/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.sql.language;

/**
 * DELETE of the rows that match the WHERE clause (all rows when there is none).
 */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }
}
