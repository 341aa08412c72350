package net.tsz.afinal.db.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 忽略注解，被这个注解的字段，如果是数据库存在的字段则表示忽略，如果是扩展的变量，如集合，则表示持久化的对象，需要y通过主键ID获取
 * 例如 @Transient Image item;
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Transient {
}
