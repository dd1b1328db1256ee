/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined with AND / OR; a group inside another is put in parentheses.
 */
public class OperatorGroup implements SQLOperator {

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public OperatorGroup and(SQLOperator condition) {
        return add("AND", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add("OR", condition);
    }

    public OperatorGroup andAll(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        if (condition != null) {
            separators.add(separator);
            conditions.add(condition);
        }
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(' ').append(separators.get(i)).append(' ');
            }
            SQLOperator condition = conditions.get(i);
            // Parentheses come only from the enclosing group here; a DBFlow 4 group puts them
            // around itself unless told not to.
            boolean nested = condition instanceof OperatorGroup;
            if (nested) {
                query.append('(');
            }
            condition.appendConditionToQuery(query, args);
            if (nested) {
                query.append(')');
            }
        }
    }
}
