package com.oblatia.framework.requester.util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Checks and type helpers of the requester.
 */
public class Preconditions {

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * The class of type: a class itself, the raw class of a parameterized type, the array class of
     * a generic array, the upper bound of a wildcard, Object for a type variable.
     */
    public static Class<?> getRawType(Type type) {
        checkNotNull(type, "type == null");
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            if (!(rawType instanceof Class)) {
                throw new IllegalArgumentException("raw type of " + type + " is no class");
            }
            return (Class<?>) rawType;
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            return Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("unexpected type " + type + " of " + type.getClass().getName());
    }

    /**
     * Whether type still holds a type variable or wildcard somewhere (so it cannot be resolved).
     */
    public static boolean containsTypeVariable(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (containsTypeVariable(argument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return containsTypeVariable(((GenericArrayType) type).getGenericComponentType());
        }
        if (type instanceof TypeVariable || type instanceof WildcardType) {
            return true;
        }
        throw new IllegalArgumentException("unexpected type " + type);
    }

    /**
     * A requester service must be an interface of its own (not extending another).
     */
    public static <T> void validateServiceInterface(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    /**
     * The value type T of a call type such as Request2&lt;T&gt;.
     */
    public static Type getCallResponseType(Type returnType) {
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        Type argument = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        if (argument instanceof WildcardType) {
            return ((WildcardType) argument).getUpperBounds()[0];
        }
        return argument;
    }
}
