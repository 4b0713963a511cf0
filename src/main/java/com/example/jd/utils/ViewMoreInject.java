/*
 * Field annotation kept at runtime, with an int array defaulting to {0} and a names array each use
 * must supply.
 */
package com.example.jd.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ViewMoreInject {
    int[] value() default {0};
    String names()[] ;
}
