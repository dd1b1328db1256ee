/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.sql;

/**
 * SQL name helpers.
 */
public class QueryBuilder {

    /** Puts the name in back quotes unless it already is. */
    public static String quoteIfNeeded(String name) {
        // Back quotes inside the name are dropped here; DBFlow 4 instead quotes each dot-separated
        // part.
        if (name != null && !(name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name.replace("`", "") + "`";
        }
        return name;
    }
}
