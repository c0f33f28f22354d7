/*
 * Builds a SQLite SELECT statement for one entity class through chained calls, taking the table
 * name from TableMapper when from creates the builder. Conditions go into a single WhereBuilder,
 * sort terms into a list of OrderTerm, and limit and offset into ints. toString joins them in the
 * fixed order WHERE, ORDER BY, LIMIT, OFFSET, and always selects every column. andWhere, orWhere
 * and addRawWhere append to the existing WhereBuilder, so a where method or addWhere must create
 * it first. Most methods first offer the call to PatchProxy and return its result when the proxy
 * reports the call as supported.
 */
package com.oblatia.sdk.common.database.sqlite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.database.table.TableMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 查询sql构造器
 */
public class SelectBuilder {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Zero means no limit; toString writes LIMIT only for positive values.
     */
    protected int limit = 0;
    protected int offset = 0;
    protected WhereBuilder where;
    protected String tableName;
    protected List<OrderTerm> orders;
    protected Class<?> entityClass;

    /**
     * Private, so instances come only through from, and the table name is resolved once here.
     */
    private SelectBuilder(Class<?> entityClass) {
        this.entityClass = entityClass;
        this.tableName = TableMapper.getTableName(entityClass);
    }

    public static SelectBuilder from(Class<?> entityClass) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityClass}, null, changeRedirect, true, 18686, new Class[]{Class.class}, SelectBuilder.class);
        return !proxyResult.isSupported ? new SelectBuilder(entityClass) : (SelectBuilder) proxyResult.result;
    }

    public SelectBuilder where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    /**
     * Replaces any previous condition rather than adding to it; andWhere and orWhere extend it
     * instead.
     */
    public SelectBuilder where(String column, String op, Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{column, op, value}, this, changeRedirect, false, 18687, new Class[]{String.class, String.class, Object.class}, SelectBuilder.class);
        if (!proxyResult.isSupported) {
            this.where = WhereBuilder.create(column, op, value);
            return this;
        } else {
            return (SelectBuilder) proxyResult.result;
        }
    }

    public SelectBuilder andWhere(String column, String op, Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{column, op, value}, this, changeRedirect, false, 18688, new Class[]{String.class, String.class, Object.class}, SelectBuilder.class);
        if (!proxyResult.isSupported) {
            this.where.and(column, op, value);
            return this;
        } else {
            return (SelectBuilder) proxyResult.result;
        }
    }

    public SelectBuilder andWhere(WhereBuilder expr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{expr}, this, changeRedirect, false, 18689, new Class[]{WhereBuilder.class}, SelectBuilder.class);
        if (!proxyResult.isSupported) {
            // The nested expression is wrapped in parentheses, and its arguments are passed along
            // with it, so its placeholders keep their values next to the outer condition's.
            this.where.appendExpression("AND (" + expr.toString() + ")", expr.getArgs());
            return this;
        } else {
            return (SelectBuilder) proxyResult.result;
        }
    }

    public SelectBuilder orWhere(String column, String op, Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{column, op, value}, this, changeRedirect, false, 18690, new Class[]{String.class, String.class, Object.class}, SelectBuilder.class);
        if (!proxyResult.isSupported) {
            this.where.or(column, op, value);
            return this;
        } else {
            return (SelectBuilder) proxyResult.result;
        }
    }

    public SelectBuilder orWhere(WhereBuilder expr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{expr}, this, changeRedirect, false, 18691, new Class[]{WhereBuilder.class}, SelectBuilder.class);
        if (!proxyResult.isSupported) {
            // Same as the AND form, but joins with OR. The parentheses keep the nested expression
            // grouped against the conditions already present.
            this.where.appendExpression("OR (" + expr.toString() + ")", expr.getArgs());
            return this;
        } else {
            return (SelectBuilder) proxyResult.result;
        }
    }

    /**
     * Unlike where(column, op, value), this keeps any existing condition and appends the raw
     * expression. It creates an empty WhereBuilder first if there is none.
     */
    public SelectBuilder where(String expr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{expr}, this, changeRedirect, false, 18692, new Class[]{String.class}, SelectBuilder.class);
        if (!proxyResult.isSupported) {
            if (this.where == null) {
                this.where = WhereBuilder.create();
            }

            this.where.appendExpression(expr);
            return this;
        } else {
            return (SelectBuilder) proxyResult.result;
        }
    }

    /**
     * Creates the WhereBuilder lazily, as where(String) does. How the condition joins earlier ones
     * is decided by WhereBuilder.addCondition.
     */
    public SelectBuilder addWhere(String column, String op, Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{column, op, value}, this, changeRedirect, false, 18693, new Class[]{String.class, String.class, Object.class}, SelectBuilder.class);
        if (!proxyResult.isSupported) {
            if (this.where == null) {
                this.where = WhereBuilder.create();
            }

            this.where.addCondition(column, op, value);
            return this;
        } else {
            return (SelectBuilder) proxyResult.result;
        }
    }

    /**
     * Appends raw SQL to the existing WhereBuilder and never creates one.
     */
    public SelectBuilder addRawWhere(String sql) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sql}, this, changeRedirect, false, 18694, new Class[]{String.class}, SelectBuilder.class);
        if (!proxyResult.isSupported) {
            this.where.appendSql(sql);
            return this;
        } else {
            return (SelectBuilder) proxyResult.result;
        }
    }

    /**
     * Each call adds another term. Terms are written in call order: the first after ORDER BY, the
     * rest after commas.
     */
    public SelectBuilder orderBy(String column) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{column}, this, changeRedirect, false, 18695, new Class[]{String.class}, SelectBuilder.class);
        if (!proxyResult.isSupported) {
            if (this.orders == null) {
                this.orders = new ArrayList(2);
            }

            this.orders.add(new OrderTerm(column));
            return this;
        } else {
            return (SelectBuilder) proxyResult.result;
        }
    }

    public SelectBuilder orderBy(String column, boolean desc) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the PatchProxy argument
        // array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{column, new Byte(desc ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 18696, new Class[]{String.class, Boolean.TYPE}, SelectBuilder.class);
        if (!proxyResult.isSupported) {
            if (this.orders == null) {
                this.orders = new ArrayList(2);
            }

            this.orders.add(new OrderTerm(column, desc));
            return this;
        } else {
            return (SelectBuilder) proxyResult.result;
        }
    }

    public SelectBuilder limit(int limit) {
        this.limit = limit;
        return this;
    }

    public SelectBuilder offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Example: with a non-empty where, orderBy("b", true), orderBy("c"), limit(10) and offset(20),
     * the result is SELECT * FROM table WHERE ... ORDER BY b DESC, c ASC LIMIT 10 OFFSET 20.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 18697, new Class[0], String.class);
        if (!proxyResult.isSupported) {
            StringBuilder result = new StringBuilder();
            result.append("SELECT ");
            result.append("*");
            result.append(" FROM ").append(this.tableName);
            // A WhereBuilder of size zero adds no WHERE clause, so an empty builder selects all
            // rows.
            if (this.where != null && this.where.size() > 0) {
                result.append(" WHERE ").append(this.where.toString());
            }

            int i;
            if (this.orders != null) {
                for (i = 0; i < this.orders.size(); ++i) {
                    result.append(i == 0 ? " ORDER BY " : ", ").append(this.orders.get(i).toString());
                }
            }

            if (this.limit > 0) {
                result.append(" LIMIT ").append(this.limit);
                // OFFSET is written only inside the limit branch, because SQLite accepts OFFSET
                // only after LIMIT. With limit 0 and offset 20, the offset is dropped.
                if (this.offset > 0) {
                    result.append(" OFFSET ").append(this.offset);
                }
            }

            return result.toString();
        } else {
            return (String) proxyResult.result;
        }
    }

    public Class<?> getEntityClass() {
        return this.entityClass;
    }

    /**
     * Returns the live list, which is null until the first orderBy call.
     */
    public List<OrderTerm> getOrders() {
        return this.orders;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getOffset() {
        return this.offset;
    }

    /**
     * Null until a where method or addWhere creates it.
     */
    public WhereBuilder getWhere() {
        return this.where;
    }

    /**
     * A non-static inner class, so each term is tied to the SelectBuilder instance that created
     * it.
     */
    public class OrderTerm {
        public static ChangeQuickRedirect changeRedirect;
        private String column;
        private boolean descending;

        /**
         * Sorts ascending, since descending keeps its default of false.
         */
        public OrderTerm(String column) {
            this.column = column;
        }

        public OrderTerm(String column, boolean desc) {
            this.column = column;
            this.descending = desc;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 18698, new Class[0], String.class);
            // Always writes the direction, ASC or DESC, after the column name.
            return !proxyResult.isSupported ? this.column + (this.descending ? " DESC" : " ASC") : (String) proxyResult.result;
        }
    }
}
