/*
 * Calls a method on an object by name through reflection, including private methods. invokeMethod
 * looks the method up on the object's class, then on its direct superclass, makes it accessible
 * and invokes it. invokeMethodAutoTypes builds the parameter-type list from the argument values
 * with toParamTypes, so lookup succeeds only when those inferred types exactly match a declared
 * signature.
 */
package com.tencent.litchi.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射调用某个对象的方法
 */
public final class ReflectionUtils {
    /**
     * 调用方法
     * 
     * @return 调用结果
     * @param methodName 方法名
     * @param paramsType 参数的类型列表
     * @param data 调用参数
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invokeMethod(Object object, String methodName,
            Class<?>[] paramsType, Object[] data) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        // A null object throws a NullPointerException here.
        Class<?> cls = object.getClass();

        Method method = null;

        try {
            // getDeclaredMethod finds methods of any access level, but only those declared on this
            // exact class.
            method = cls.getDeclaredMethod(methodName, paramsType);
        } catch (Exception e) {
            // Only the immediate superclass is tried. If it lacks the method too, its own
            // NoSuchMethodException propagates from this line.
            if (method == null && cls.getSuperclass() != null) {
                method = cls.getSuperclass().getDeclaredMethod(methodName,
                        paramsType);
            }

            // Reached only when the class has no superclass, in which case the original lookup
            // exception is rethrown.
            if (method == null) {
                throw e;
            }
        }
        // Needed so private and protected methods can be invoked from outside their class.
        method.setAccessible(true);

        // An exception thrown by the called method arrives wrapped in an
        // InvocationTargetException.
        return method.invoke(object, data);
    }

    /**
     * 调用方法，并且自动去推测参数类型
     * 
     * @return 调用结果
     * @param object 调用对象
     * @param methodName 方法名
     * @param datas 调用参数
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invokeMethodAutoTypes(Object object, String methodName,
            Object[] datas) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Type inference is shallow: an argument of class Integer matches only an int parameter,
        // never an Integer or Object one.
        return invokeMethod(object, methodName, toParamTypes(datas), datas);
    }

    /**
     * 转换方法调用的参数类型，并自动进行了类型矫正(如，将Integer转化为int)
     * 
     * @param datas 方法需要的数据，可能是空数据
     * @return 返回转化的类型
     */
    public static Class<?>[] toParamTypes(Object[] datas) {
        Class<?>[] params = null;

        if (datas != null) {
            params = new Class<?>[datas.length];
            for (int i = 0, len = datas.length; i < len; ++i) {
                if (null == datas[i]) {
                    // A null argument is treated as a String, so it matches only a String
                    // parameter at that position.
                    params[i] = String.class;
                } else {
                    params[i] = datas[i].getClass();
                }

                // 包装类型转换为基本类型
                if (params[i] == Integer.class) {
                    params[i] = int.class;
                } else if (params[i] == Boolean.class) {
                    params[i] = boolean.class;
                } else if (params[i] == Long.class) {
                    params[i] = long.class;
                }
            }
        }

        // Returns null for a null array, which getDeclaredMethod treats the same as an empty
        // parameter list.
        return params;
    }
}
