package com.alnoria.mq.core.executor;

/**
 * Every variant passes params as the single argument of the target method.
 */
public interface BusinessExecutor {

    /**
     *
     * @param targetObj 目标执行对象
     * @param methodName 目标方法名称
     * @param params 目标方法入参
     */
    void execute(Object targetObj, String methodName, Object params);

    /**
     * 
     * @param serviceBeanClass 目标执行对象
     * @param namedAnnotation 别名
     * @param methodName 目标方法名称
     * @param params 目标方法入参
     */
    void execute(String serviceBeanClass, String namedAnnotation, String methodName, Object params);

    /**
     * 
     *
     * @param serviceBeanClass 目标对象类名称
     * @param methodName 目标方法名称
     * @param params 目标方法入参
     */
    void execute(String serviceBeanClass, String methodName, Object params);

    /**
     * @param serviceId  目标对象
     * @param params 目标方法入参
     */
    void execute(String serviceId, Object params);
}
