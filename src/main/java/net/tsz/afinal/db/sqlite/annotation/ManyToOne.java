/*
 * Runtime field annotation marking a many-to-one link to another entity.
 */
package net.tsz.afinal.db.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ManyToOne关联字段注解，目前不提供相应的查询功能
 * 例如 @ManyToOne(column = "id")\n AreaEntity area;
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ManyToOne {
    /**
     * Optional column name for the link.
     */
    public abstract String column() default "";
}
