/*
 * Runtime field annotation for the many side of a relation.
 */
package net.tsz.afinal.db.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * OneToMany关联字段注解，目前通过一方查询多方的时候使用
 * 例如 @OneToMany(manyColumn = "areaId")\n List<AreaEntity> list;
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OneToMany {
    /**
     * Required, having no default; names the column on the many side used for the link.
     */
    public abstract String manyColumn();
}
