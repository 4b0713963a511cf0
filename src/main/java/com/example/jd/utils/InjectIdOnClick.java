package com.example.jd.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
   注解
 */

// 指定注解只能用于字段
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectIdOnClick {

    // value() 给注解定义一个属性,int[] 表示传入的参数类型
    // 使用方式  @InjectIdOnclick({R.id.btn01,R.id.btn2})
    int[] value() default { 0 };

}
