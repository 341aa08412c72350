/*
 * Runtime class annotation naming the table used for instances.
 */
package net.tsz.afinal.db.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体类注解
 *
 * 例如 @Table(name = "yqz_address")\n public class AddressEntity { ... }
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /**
     * Required, having no default value.
     */
    public abstract String name();
}
