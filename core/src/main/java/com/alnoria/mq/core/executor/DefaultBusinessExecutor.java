/*
 * Calls a named public method on a target object by reflection, passing params as its single
 * argument. The class-name variants get the target from DefaultInjectContext, optionally with a
 * name qualifier, while the object variant uses the given instance. Failures are logged and
 * rethrown as ServiceNotFountException.
 */
package com.alnoria.mq.core.executor;

import com.alnoria.mq.core.exception.ServiceNotFountException;
import com.alnoria.mq.core.guice.DefaultInjectContext;
import com.alnoria.mq.core.utils.LoggerUtil;

import org.apache.commons.lang3.StringUtils;

import java.lang.reflect.Method;

public class DefaultBusinessExecutor implements BusinessExecutor {

    @Override
    public void execute(final String serviceBeanClass, final String methodName, final Object params) {

        // Every failure, Errors included, is logged and passed on as ServiceNotFountException.
        try {
            Object targetObj = DefaultInjectContext.getInstance(Class.forName(serviceBeanClass));
            // getMethod matches the runtime class of params exactly, so a method whose parameter
            // is declared as a supertype or interface is not found. A null params throws
            // NullPointerException here, which the catch below wraps.
            Method method = targetObj.getClass().getMethod(methodName, params.getClass());
            // An exception thrown by the target method arrives wrapped in
            // InvocationTargetException.
            method.invoke(targetObj, params);
        } catch (Throwable e) {
            LoggerUtil.getMQLogger().error("反射调用目标服务方法消费业务消息异常 : ", e);
            throw new ServiceNotFountException("反射调用目标服务方法消费业务消息异常", e);
        }
    }

    @Override
    public void execute(Object targetObj, String methodName, Object params) {

        // Checked before the try so a null target gets the plain not-found message, not the
        // wrapped reflection one.
        if (null == targetObj) {
            //抛出有关服务对象找不到的异常
            throw new ServiceNotFountException("服务对象 [ " + targetObj + " ] 不存在.");
        }

        // Reflection or target failures are logged and passed on.
        try {
            Method method = targetObj.getClass().getMethod(methodName, params.getClass());
            method.invoke(targetObj, params);
        } catch (Exception e) {
            LoggerUtil.getMQLogger().error("反射调用目标服务方法消费业务消息异常 : ", e);
            throw new ServiceNotFountException("反射调用目标服务方法消费业务消息异常", e);
        }
    }

    @Override
    public void execute(String serviceId, Object params) {

    }

    @Override
    public void execute(String serviceBeanClass, String namedAnnotation, String methodName, Object params) {

        // A null, empty or whitespace-only qualifier falls back to the unqualified lookup.
        if (StringUtils.isBlank(namedAnnotation)) {
            execute(serviceBeanClass, methodName, params);
            return;
        }

        try {
            Object targetObj = DefaultInjectContext.getInstance(Class.forName(serviceBeanClass), namedAnnotation);
            Method method = targetObj.getClass().getMethod(methodName, params.getClass());
            method.invoke(targetObj, params);
        } catch (Exception e) {
            LoggerUtil.getMQLogger().error("反射调用目标服务方法消费业务消息异常 : ", e);
            throw new ServiceNotFountException("反射调用目标服务方法消费业务消息异常", e);
        }
    }
}
