/*
 * Measures and logs how long each method marked with the LogMethodTime annotation takes. The
 * pointcut selects those method executions, and the around advice runs each one between two
 * wall-clock reads.
 */
package com.misatix.zld_face_rec_app.aop;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 打印方法耗时AspectJ实现类
 */
@Aspect
public class LogMethodTimeAspectJ {

    private final static String TAG = "LogMethodTimeAspectJ";
    /**
     * 定义切点，所有被LogMethodTime注解的方法
     */
    @Pointcut("execution(@com.misatix.zld_face_rec_app.aop.LogMethodTime * *(..))")
    public void dispatchLogMethod() {
    }

    /**
     * 定义一个advice，引用前面声明的切入点dispatchLogMethod，环绕通知
     */
    @Around("dispatchLogMethod()")
    public void printMethodTime(ProceedingJoinPoint joinPoint) throws Throwable {
        long startTime = System.currentTimeMillis();
        // If the method throws, the exception propagates and the elapsed-time line is never
        // logged.
        joinPoint.proceed();
        long endTime = System.currentTimeMillis();
        Log.i(TAG,joinPoint.getSignature() + "方法耗时：" + (endTime-startTime));
    }

}
