/*
 * Deep-copies a Serializable object by writing it with Java serialization into an in-memory byte
 * array and reading a new object back from those bytes.
 */
package com.quasalia.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * @Description: 对象复制工具类。使用类的场景时Serializable的子类对象，否则无法进行序列化，
 * 使用对象转字节数组再转会对象的方式实现深复制
 */
public class ObjectCloneUtil {

    /**
     * 深复制入参对象{@code oldObj}，并返回深复制后的对象
     *
     * @param oldObj 待复制对象
     * @param <T>    {@link Serializable}的子类
     * @return 深复制后的对象
     */
    public static <T extends Serializable> T deepCopy(T oldObj) {
        T newObj = null;
        try {
            //将对象写到流里
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            ObjectOutputStream objectOutput = new ObjectOutputStream(byteOutput);
            // Every object reachable from oldObj must also be serializable; otherwise writeObject
            // throws and the catch below makes the method return null.
            objectOutput.writeObject(oldObj);
            objectOutput.close();
            //从流里读出来
            ByteArrayInputStream byteInput = new ByteArrayInputStream(byteOutput.toByteArray());
            ObjectInputStream objectInput = new ObjectInputStream(byteInput);
            // Unchecked cast; a null oldObj is written as null and read back as null.
            newObj = (T) objectInput.readObject();
            objectInput.close();
        } catch (Exception e) {
            // Any failure is only printed, so callers get null rather than an exception.
            e.printStackTrace();
        }
        return newObj;
    }
}
