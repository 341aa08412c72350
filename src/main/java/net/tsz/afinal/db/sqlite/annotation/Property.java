/*
 * Runtime field annotation mapping a field to a column.
 */
package net.tsz.afinal.db.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注解
 *
 * 例如 @Property(column = "parentId", defaultValue = "0")\n int parentId;
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {
    /**
     * Optional column name.
     */
    public abstract String column() default "";
    /**
     * Default value given as text, e.g. "0".
     */
    public abstract String defaultValue() default "";
}
