package com.oblatia.sdk.common.database.sqlite;

import com.oblatia.sdk.common.database.table.ColumnUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Description: where条件构造器。toString() 给出带 ? 占位符的条件，值由 getArgs() 按顺序给出。
 * Example: create("mUid", "=", 5).and("status", "IN", new int[]{0, 1}) gives
 * "\"mUid\" = ? AND \"status\" IN (?,?)" with args 5, 0, 1.
 */
public class WhereBuilder {
    private final List<String> terms = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder create() {
        return new WhereBuilder();
    }

    public static WhereBuilder create(String column, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.appendCondition(null, column, op, value);
        return builder;
    }

    public WhereBuilder and(String column, String op, Object value) {
        appendCondition(terms.isEmpty() ? null : "AND", column, op, value);
        return this;
    }

    public WhereBuilder or(String column, String op, Object value) {
        appendCondition(terms.isEmpty() ? null : "OR", column, op, value);
        return this;
    }

    /**
     * Joined to earlier conditions with AND.
     */
    public WhereBuilder addCondition(String column, String op, Object value) {
        return and(column, op, value);
    }

    /**
     * Appends the expression as written (it brings its own AND/OR); its ? placeholders take
     * exprArgs in order.
     */
    public WhereBuilder appendExpression(String expr, Object... exprArgs) {
        if (expr != null && expr.trim().length() > 0) {
            terms.add(expr);
            if (exprArgs != null) {
                for (Object arg : exprArgs) {
                    args.add(ColumnUtils.convertToDbValue(arg));
                }
            }
        }
        return this;
    }

    /**
     * Appends raw SQL text without arguments.
     */
    public WhereBuilder appendSql(String sql) {
        return appendExpression(sql);
    }

    public int size() {
        return terms.size();
    }

    /**
     * Values for the ? placeholders, in their database form; null when there are none.
     */
    public Object[] getArgs() {
        return args.isEmpty() ? null : args.toArray();
    }

    private void appendCondition(String joiner, String column, String op, Object value) {
        StringBuilder sb = new StringBuilder();
        if (joiner != null) {
            sb.append(joiner).append(' ');
        }
        sb.append('"').append(column).append('"');
        String operator = op == null ? "=" : op.trim().toUpperCase(Locale.US);
        if (value == null) {
            if ("=".equals(operator) || "==".equals(operator) || "IS".equals(operator)) {
                sb.append(" IS NULL");
            } else if ("!=".equals(operator) || "<>".equals(operator) || "IS NOT".equals(operator)) {
                sb.append(" IS NOT NULL");
            } else {
                sb.append(' ').append(operator).append(" NULL");
            }
        } else if ("IN".equals(operator) || "NOT IN".equals(operator)) {
            List<Object> items = toList(value);
            sb.append(' ').append(operator).append(" (");
            for (int i = 0; i < items.size(); i++) {
                sb.append(i == 0 ? "?" : ",?");
                args.add(ColumnUtils.convertToDbValue(items.get(i)));
            }
            sb.append(')');
        } else if ("BETWEEN".equals(operator) || "NOT BETWEEN".equals(operator)) {
            List<Object> items = toList(value);
            if (items.size() != 2) {
                throw new IllegalArgumentException("value of " + operator + " must have two items");
            }
            sb.append(' ').append(operator).append(" ? AND ?");
            args.add(ColumnUtils.convertToDbValue(items.get(0)));
            args.add(ColumnUtils.convertToDbValue(items.get(1)));
        } else {
            sb.append(' ').append(operator).append(" ?");
            args.add(ColumnUtils.convertToDbValue(value));
        }
        terms.add(sb.toString());
    }

    private static List<Object> toList(Object value) {
        List<Object> items = new ArrayList<>();
        if (value instanceof Collection) {
            items.addAll((Collection<?>) value);
        } else if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                items.add(Array.get(value, i));
            }
        } else {
            items.add(value);
        }
        return items;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String term : terms) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(term);
        }
        return sb.toString();
    }
}
