/*
 * Runtime-retained field annotation carrying a single view resource id, defaulting to 0, readable
 * by reflection.
 */
package com.example.base.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ViewInject {
    /**
     *  view 在R中的位置,如 R.id.text1,则此处为文件中的R对象
     * @return 返回值
     */
    public int value() default 0;

}
