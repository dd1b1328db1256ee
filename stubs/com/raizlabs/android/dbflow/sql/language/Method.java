/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * An SQL function used as a result column.
 */
public class Method extends Property<Object> {

    public static Method count() {
        return new Method("COUNT(*)");
    }

    private final String expression;

    private Method(String expression) {
        super(null, expression);
        this.expression = expression;
    }

    @Override
    public String getQuery() {
        return expression;
    }
}
