/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column (or an expression such as COUNT(*)) as it appears in SQL.
 */
public interface IProperty {

    String getQuery();
}
