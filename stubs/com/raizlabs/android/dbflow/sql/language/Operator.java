/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * One comparison of a column with a value; the value is bound as a parameter.
 */
public class Operator<T> implements SQLOperator {

    public static final class Operation {
        public static final String EQUALS = "=";
        public static final String GREATER_THAN = ">";
        public static final String LESS_THAN_OR_EQUALS = "<=";

        private Operation() {
        }
    }

    private final String column;
    private final String operation;
    private final Object value;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(column);
        if (value == null && Operation.EQUALS.equals(operation)) {
            query.append(" IS NULL");
        } else {
            // The value is bound as a ? argument, with a Boolean sent as 1 or 0; DBFlow 4 writes
            // the converted value into the SQL text itself.
            query.append(operation).append('?');
            args.add(value instanceof Boolean ? (((Boolean) value) ? 1L : 0L) : value);
        }
    }
}
