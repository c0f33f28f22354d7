/*
 * Stores and reads typed values in an app-private SharedPreferences file named after the package
 * with "_apm" appended. putValue and getValue pick the typed accessor from the simple class name
 * of the value or default, so only String, Integer, Boolean, Float and Long are handled; clear
 * wipes the whole file.
 */
package com.oblatia.common.apm.device;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils
{

    /**
     * 键值对，存
     */
    public static void putValue ( Context context, String key, Object value )
    {
        // value must be non-null; for any other type no entry is written and apply commits an
        // empty edit.
        String type = value.getClass ( ).getSimpleName ( );
        SharedPreferences.Editor editor = getPrefs(context).edit ( );

        if ( "String".equals ( type ) )
        {
            editor.putString ( key, ( String ) value );
        }
        else if ( "Integer".equals ( type ) )
        {
            editor.putInt ( key, ( Integer ) value );
        }
        else if ( "Boolean".equals ( type ) )
        {
            editor.putBoolean ( key, ( Boolean ) value );
        }
        else if ( "Float".equals ( type ) )
        {
            editor.putFloat ( key, ( Float ) value );
        }
        else if ( "Long".equals ( type ) )
        {
            editor.putLong ( key, ( Long ) value );
        }

        // apply updates memory at once and writes to disk in the background, so a getValue right
        // after already sees the new value.
        editor.apply ( );
    }


    /**
     * 键值对，取值
     */
    public static Object getValue ( Context context, String key, Object defaultVaule )
    {
        // The default decides the accessor, so it must be non-null and of the stored type; a ""
        // default reads a String, and a key holding an int would make getString throw
        // ClassCastException.
        String type = defaultVaule.getClass ( ).getSimpleName ( );
        SharedPreferences sharedPreferences = getPrefs(context);

        if ( "String".equals ( type ) )
        {
            return sharedPreferences.getString ( key, ( String ) defaultVaule );
        }
        else if ( "Integer".equals ( type ) )
        {
            return sharedPreferences.getInt ( key, ( Integer ) defaultVaule );
        }
        else if ( "Boolean".equals ( type ) )
        {
            return sharedPreferences.getBoolean ( key, ( Boolean ) defaultVaule );
        }
        else if ( "Float".equals ( type ) )
        {
            return sharedPreferences.getFloat ( key, ( Float ) defaultVaule );
        }
        else if ( "Long".equals ( type ) )
        {
            return sharedPreferences.getLong ( key, ( Long ) defaultVaule );
        }

        // Defaults of other types return null without reading the file.
        return null;
    }


    /**
     * 清除
     */
    public static void clear ( Context context )
    {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit ( );
        editor.clear ( );
        editor.apply ( );
    }

    /**
     * 获取Editor
     */
    public static SharedPreferences.Editor getEditor ( Context context )
    {
        // Changes made through this editor only take effect after the caller calls apply or
        // commit.
        return getPrefs(context).edit ( );
    }

    /**
     * 获取apm专用的SharedPreferences
     */
    private static SharedPreferences getPrefs ( Context context )
    {
        // Every method goes through here, so all of them share one file; a package "a.b" uses file
        // "a.b_apm".
        return context.getSharedPreferences(context.getPackageName() + "_apm", Context.MODE_PRIVATE );
    }

}
