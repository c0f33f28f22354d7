package com.oblatia.sdk.common.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 主键字段。整型主键自增，插入时未设置（为0）则由数据库分配。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /**
     * Column name; empty means the field name.
     */
    String column() default "";
}
