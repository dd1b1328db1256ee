/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * WHERE, ORDER BY and LIMIT of a select or delete, and the calls that run it. Values go to SQLite
 * as bound parameters.
 */
public class Where<T> {

    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> andAll(SQLOperator... conditions) {
        if (conditions != null) {
            this.conditions.andAll(conditions);
        }
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        this.limit = count;
        return this;
    }

    /** The SQL with ? placeholders; the values are added to args in the same order. */
    public String getQuery(List<Object> args) {
        return buildQuery(args, false);
    }

    private String buildQuery(List<Object> args, boolean countOnly) {
        StringBuilder query = new StringBuilder();
        boolean select = from.getStatement() instanceof Select;
        if (!select) {
            query.append("DELETE");
        } else if (countOnly) {
            query.append("SELECT COUNT(*)");
        } else {
            query.append(((Select) from.getStatement()).getQuery());
        }
        query.append(" FROM ").append(FlowManager.getTableName(from.getTable()));
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            // Condition values go in as ? placeholders that are bound when the query runs, whereas
            // DBFlow 4 writes them into the SQL text as literals.
            conditions.appendConditionToQuery(query, args);
        }
        // ORDER BY and LIMIT are added only to a plain select here, while DBFlow 4's Where appends
        // them to a DELETE as well.
        if (select && !countOnly) {
            if (!orderBy.isEmpty()) {
                query.append(" ORDER BY ").append(String.join(",", orderBy));
            }
            if (limit >= 0) {
                query.append(" LIMIT ").append(limit);
            }
        }
        return query.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(from.getTable());
    }

    private static void bind(DatabaseStatement statement, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            if (value instanceof Long || value instanceof Integer || value instanceof Short
                    || value instanceof Byte) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else {
                statement.bindStringOrNull(i + 1, value != null ? String.valueOf(value) : null);
            }
        }
    }

    public List<T> queryList() {
        return queryList(database());
    }

    public List<T> queryList(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String query = buildQuery(args, false);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.getTable());
        List<T> result = new ArrayList<>();
        FlowCursor cursor = wrapper.rawQuery(query, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first row, or null when none matches. */
    public T querySingle() {
        int oldLimit = limit;
        limit = 1;
        try {
            List<T> list = queryList();
            return list.isEmpty() ? null : list.get(0);
        } finally {
            limit = oldLimit;
        }
    }

    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = wrapper.compileStatement(buildQuery(args, true));
        try {
            bind(statement, args);
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public boolean hasData() {
        return count() > 0;
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    /** Runs a delete; returns the number of rows deleted. */
    public long executeUpdateDelete() {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = database().compileStatement(buildQuery(args, false));
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public void execute() {
        executeUpdateDelete();
    }
}
