/*
 * Saves any Serializable object in SharedPreferences by writing it with Java object serialization
 * and storing the bytes as Base64 text, and restores it the reverse way. putObject runs serialize
 * and writes the text under key in the private preference file named tagName; getObject reads that
 * text and hands it to deserialize. Each method first calls PatchProxy.proxy with patchRedirect
 * and, whenever isSupported is true, returns the supplied result instead of running its body.
 */
package com.oblatia.ecobase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 使用SharedPreferences保持对象 <br>
 */
public class ObjectPrefs {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns null when writeObject throws an IOException, for example NotSerializableException
     * for an object or a referenced field that does not implement Serializable.
     */
    private static String serialize(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, patchRedirect, true, 8890, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOS = new ObjectOutputStream(byteArrayOS);
            objectOS.writeObject(obj);
            // The bytes are read before close; DEFAULT flags may add line breaks to the text, and
            // deserialize decodes with the same flags.
            String serial = new String(Base64.encode(byteArrayOS.toByteArray(), Base64.DEFAULT));
            objectOS.close();
            return serial;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects non-null input; any exception while reading the object stream is printed and turned
     * into a null result.
     */
    private static Object deserialize(String base64Str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{base64Str}, null, patchRedirect, true, 8891, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        byte[] bytes = Base64.decode(base64Str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayIS = new ByteArrayInputStream(bytes);
        ObjectInputStream objectIS;
        try {
            objectIS = new ObjectInputStream(byteArrayIS);
            Object object = objectIS.readObject();
            objectIS.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void putObject(Context context, String tagName, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{context, tagName, key, value}, null, patchRedirect, true, 8892, new Class[]{Context.class, String.class, String.class, Object.class}, void.class).isSupported) {
            return;
        }
        String serial = serialize(value);
        if (serial == null) { // a value that cannot be serialized leaves the saved one
            return;
        }
        // commit writes synchronously, so the value is saved by the time putObject returns; its
        // boolean result is not checked.
        SharedPreferences.Editor editor = context.getSharedPreferences(tagName, Context.MODE_PRIVATE).edit();
        editor.putString(key, serial);
        editor.commit();
    }

    public static Object getObject(Context context, String tagName, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, tagName, key}, null, patchRedirect, true, 8893, new Class[]{Context.class, String.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object t = null;
        SharedPreferences preferences = context.getSharedPreferences(tagName, Context.MODE_PRIVATE);
        String serialStr = preferences.getString(key, null);
        // A missing key gives null here and skips deserialize, so an absent entry and an
        // unreadable one both end up as null for the caller.
        if (serialStr != null) {
            t = deserialize(serialStr);
        }
        return t;
    }

}
