/*
 * Marks fields with one int value, default 0, kept at runtime so reflection can read it.
 */
package com.example.jd.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value() default 0;
}
