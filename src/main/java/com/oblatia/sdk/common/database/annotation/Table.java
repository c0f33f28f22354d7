package com.oblatia.sdk.common.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 表名及建表后执行的sql。
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * Table name; empty means the class name with dots replaced by underscores.
     */
    String name() default "";

    /**
     * SQL run once right after the table is created, e.g. an index.
     */
    String execAfterTableCreated() default "";
}
