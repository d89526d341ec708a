package com.misatix.zld_face_rec_app.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 打印方法耗时注解，放置到需要打印耗时的方法上
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})//注解放置的目标位置,METHOD是可注解在方法级别上
public @interface LogMethodTime {
}
