/*
 * Stand-in for ActiveAndroid (no registry here serves it): a small replacement written for this
 * app. Names the SQLite table a Model class is stored in, and its row id column.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    String id() default "Id";
}
