/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column of a table; its comparisons make Operators whose value is bound as a parameter.
 */
public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    /** The value as stored in the column. */
    protected Object toDatabaseValue(Object value) {
        return value;
    }

    private Operator<T> operator(String operation, T value) {
        return new Operator<>(getQuery(), operation, toDatabaseValue(value));
    }

    public Operator<T> eq(T value) {
        return operator(Operator.Operation.EQUALS, value);
    }

    public Operator<T> greaterThan(T value) {
        return operator(Operator.Operation.GREATER_THAN, value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return operator(Operator.Operation.LESS_THAN_OR_EQUALS, value);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
