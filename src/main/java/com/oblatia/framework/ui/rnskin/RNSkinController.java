/*
 * Keeps one shared map from packed ARGB color values to skin color names and uses it to reskin int
 * color properties passed across the React bridge. registerListener loads RNSkin.json into
 * colorMap and then installs a bridge listener, so the map is filled before any lookup runs. The
 * listener sends int properties whose names contain "Color" or "color" through convertColor, which
 * asks SkinManager for the color resource of the mapped name. Every other property comes back
 * unchanged. Until registerListener has run, colorMap is empty and convertColor returns every
 * value as given.
 */
package com.oblatia.framework.ui.rnskin;

import android.graphics.Color;

import com.facebook.react.MeetyouReactBridge;
import com.facebook.react.MeetyouReactBridgeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * @Desc :RN 皮肤桥接控制器
 */
public class RNSkinController {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the result reports isSupported,
     * the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RNSkinController";

    /**
     * Each entry's key is a hex color and its value is a skin color name; loadColorFile reads it
     * through FileUtils with the application context.
     */
    private static final String SKIN_FILE = "RNSkin.json";
    /**
     * When this name is given, loadColorFile reads each entry the other way round: the key is a
     * name and the value is a color.
     */
    private static final String DEFAULT_SKIN_FILE = "RNDefaultSkin.json";

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static RNSkinController instance;
    // key:颜色值 value:颜色名
    private HashMap<String, String> colorMap = new HashMap<>();

    private HashMap<String, String> defaultMap = new HashMap<>();

    /**
     * Being synchronized on the class means that concurrent first calls still create only one
     * instance.
     */
    public static synchronized RNSkinController getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null,
            changeQuickRedirect, true, 14906, new Class[0], RNSkinController.class);
        if (patchProxyResult.isSupported) {
            return (RNSkinController) patchProxyResult.result;
        }
        if (instance == null) {
            instance = new RNSkinController();
        }
        return instance;
    }

    /**
     * Each call reads the file again, rebuilding colorMap, and then passes a new listener to
     * setListener.
     */
    public void registerListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14907, new Class[0], Void.TYPE).isSupported) {
            loadSkinColors();
            MeetyouReactBridge.getBridge().setListener(new MeetyouReactBridgeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getInt(String name, int value) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name,value}, this, changeQuickRedirect, false, 14911, new Class[]{String.class, int.class}, Integer.TYPE);
                    if (patchProxyResult.isSupported) {
                        return ((Integer) patchProxyResult.result).intValue();
                    }
                    // The match is a case-sensitive substring test on two spellings, so
                    // "textColor" and "color" match but "COLOR" does not.
                    if (name != null && (name.contains("Color") || name.contains("color"))) {
                        return convertColor(value);
                    }
                    return value;
                }

                @Override
                public boolean getBoolean(String name, boolean value) {
                    // Non-int properties are never reskinned.
                    return value;
                }

                @Override
                public double getDouble(String name, double value) {
                    return value;
                }

                @Override
                public float getFloat(String name, float value) {
                    return value;
                }

                @Override
                public String getString(String name, String value) {
                    return value;
                }
            });
        }
    }

    /**
     * Exceptions are caught here so that a failed load cannot stop registerListener from
     * installing the listener.
     */
    private void loadSkinColors() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14908, new Class[0], Void.TYPE).isSupported) {
            try {
                loadColorFile(SKIN_FILE, colorMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, so whichever map is passed in is the one
     * cleared and filled.
     */
    private void loadColorFile(String fileName, HashMap<String,String> colorMap) {
        if (PatchProxy.proxy(new Object[]{fileName, colorMap}, this, changeQuickRedirect, false, 14909, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fileName != null && colorMap != null) {
            try {
                String jsonStr = FileUtils.readFile(ApplicationHolder.getContext(), fileName);
                // An empty read returns before clear, so the map keeps whatever it held before.
                if (StringUtils2.isEmpty(jsonStr)) {
                    Logger.log(TAG, "read rn skin file fail");
                    return;
                }
                colorMap.clear();
                // If the "color" key is missing, colorObjects is null and keys() throws; the outer
                // catch ends the load, leaving the map empty.
                JSONObject colorObjects = new JSONObject(jsonStr).optJSONObject("color");
                Iterator<String> iterator = colorObjects.keys();
                while (iterator.hasNext()) {
                    String colorName = iterator.next();
                    String colorValue = colorObjects.getString(colorName);
                    if (RNSkinController.SKIN_FILE.equals(fileName)) {
                        // The '#' is optional, so "ff0000" becomes "#ff0000" and parses to -65536,
                        // which is stored under the key "-65536". A bad key throws to the outer
                        // catch and ends the loop, so later entries are not loaded.
                        int color = Color.parseColor(colorName.contains("#") ? colorName : "#" + colorName);
                        colorMap.put("" + color, colorValue.toLowerCase());
                        Logger.log(TAG, fileName + " get RN color map :" + colorName + "     " + colorValue + "==>color:" + color);
                    } else if (RNSkinController.DEFAULT_SKIN_FILE.equals(fileName)) {
                        try {
                            // This parse has its own try, so one bad value skips only that entry
                            // and the loop carries on.
                            int color = Color.parseColor(colorValue.contains("#") ? colorValue : "#" + colorValue);
                            colorMap.put(colorName.toLowerCase(), "" + color);
                            Logger.log(TAG, fileName + " get RN color map :" + colorName + "     " + colorValue + "==>color:" + color);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Looks up the value by its decimal string, so 0xFFFFFFFF is looked up as "-1". On a hit, it
     * returns the skin's color resource of that name, passing the value as the fallback. On a miss or any
     * exception, the value is returned unchanged.
     */
    public int convertColor(int value) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value},this, changeQuickRedirect,false,14910,new Class[]{int.class},Integer.TYPE);
        if (patchProxyResult.isSupported){
            return ((Integer) patchProxyResult.result).intValue();
        }
        try {
            // The key is built the same way as the keys written during the load, as the decimal
            // form of the int.
            String colorName = colorMap.get("" + value);
            if (colorName != null) {
                try {
                    // The fallback is the original value, so a name that is missing from the skin
                    // keeps the color unchanged.
                    return  SkinManager.getInstance().getResourceValue("color", colorName.toLowerCase(), value);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
