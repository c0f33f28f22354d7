/*
 * Reflection helpers that write a field, call a method and neutralize a view's click listener,
 * each reporting success as a boolean instead of throwing. Members are resolved on the class named
 * by the caller, not on the runtime class of the target, and non-public members are opened with
 * setAccessible. wrapClickListener uses findListenerInfoClassName to locate View's nested
 * ListenerInfo type before it reads the listener field. Any reflective exception is printed and
 * turned into false.
 */
package com.oblatia.ecobase.utils;

import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectClassUtils {

    /**
     * 设置变量的值
     */
    public static boolean setFieldValue(Object source, String className, String fieldName, Object value) {
        if (source == null || TextUtils.isEmpty(className) || TextUtils.isEmpty(fieldName)) {
            return false;
        }
        try {
            Class<?> claz = Class.forName(className);
            // getDeclaredField only sees fields declared by that exact class, so an inherited
            // field throws NoSuchFieldException and the result is false.
            Field field = claz.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                // A null value is never written and returns false.
                if (value != null) {
                    // Boxed Integer, Boolean and Float go through the primitive setters; e.g. an
                    // Integer suits an int or long field but not a short one, which throws and
                    // yields false.
                    if (value instanceof Integer) {
                        field.setInt(source, (Integer) value);
                    } else if (value instanceof Boolean) {
                        field.setBoolean(source, (Boolean) value);
                    } else if (value instanceof Float) {
                        field.setFloat(source, (Float) value);
                    } else {
                        field.set(source, value);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 反射调用其它的某个类的某个函数
     *
     * @param className  函数所在的文件名
     * @param methodName 函数名称
     * @param parTypes   参数类型
     * @param pars       参数
     * @return true or false
     */
    public static boolean invokeMethod(Object obj, String className, String methodName, Class<?>[] parTypes,
                                       Object[] pars, Object objCls) {
        if (obj == null || TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName)) {
            return false;
        }

        boolean res = false;
        try {
            Class<?> cls = Class.forName(className);
            // Parameter types must match the declaration exactly; the return value is discarded,
            // and an exception thrown inside the method arrives as InvocationTargetException,
            // giving false.
            Method method = cls.getDeclaredMethod(methodName, parTypes);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(obj, pars);
                res = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 获取ListenerInfo的完整类名
     *
     * @return ListenerInfo的完整类名
     */
    private static String findListenerInfoClassName() {
        String className = "";
        try {
            Class<?> cls = Class.forName("android.view.View");
            Class<?>[] innerClses = cls.getDeclaredClasses();

            for (Class<?> c : innerClses) {
                // Modifier.toString lists the modifiers as words, so this check keeps only static
                // nested classes.
                String clsName = Modifier.toString(c.getModifiers());
                if (clsName.contains("static")) {
                    String simpleClsName = c.getSimpleName();
                    if ("ListenerInfo".equalsIgnoreCase(simpleClsName)) {
                        // getName gives the binary name with '$', which Class.forName needs; if
                        // nothing matches, the empty string is returned.
                        className = c.getName();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return className;
    }

    /**
     * 将View已设置的点击事件替换为空实现
     */
    public static boolean wrapClickListener(View view) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            if (getListenerInfo != null) {
                getListenerInfo.setAccessible(true);
            }
            Object listenerInfo = null;
            if (getListenerInfo != null) {
                listenerInfo = getListenerInfo.invoke(view);
            }
            // With no match this becomes Class.forName(""), which throws, so the method returns
            // false.
            Class<?> listener_class = Class.forName(findListenerInfoClassName());
            Field field = null;
            if (listener_class != null) {
                // getField finds only public fields.
                field = listener_class.getField("mOnClickListener");
            }
            if (field != null && listenerInfo != null) {
                field.setAccessible(true);
                View.OnClickListener listener = (View.OnClickListener) field.get(listenerInfo);
                // Only a listener that is set is replaced with a no-op; true is returned once the
                // info object and field are found, even when no listener was set.
                if (listener != null) {
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    };

                    field.set(listenerInfo, clickListener);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
