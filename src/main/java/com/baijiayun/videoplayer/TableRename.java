/*
 * Records a pair of table names, from and to, on a type; being repeatable, several can be stacked
 * under TableRenames, and CLASS retention keeps them in class files but not for runtime
 * reflection.
 */
package com.baijiayun.videoplayer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable(value = TableRename.TableRenames.class)
@Target(value = {ElementType.TYPE})
@Retention(value = RetentionPolicy.CLASS)
public @interface TableRename {
    String fromTableName();

    String toTableName();

    @Target(value = {ElementType.TYPE})
    @Retention(value = RetentionPolicy.CLASS)
    public @interface TableRenames {
        TableRename[] value();
    }
}
