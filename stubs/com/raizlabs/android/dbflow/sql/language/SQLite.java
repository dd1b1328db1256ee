/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Starts a query: select ... from ... where ..., or delete from ... where ....
 */
public class SQLite {

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    public static Select selectCountOf(IProperty... properties) {
        // The properties are ignored and COUNT(*) is always selected, unlike DBFlow, whose
        // selectCountOf counts the given properties.
        return new Select(Method.count());
    }

    public static Delete delete() {
        return new Delete();
    }
}
