/*
 * Maps the integer service types 1 to 4 onto four service classes and starts or stops them with
 * explicit intents, optionally carrying one extra. Both startService and stopService go through
 * buildIntent, so an unknown type yields a null intent and the call does nothing.
 */
package com.quasalia.service;

import android.content.Context;
import android.content.Intent;

import com.quasalia.utils.PriceUtil;

public class ServiceLauncher {
    public static int AD_SERVICE = 1;
    public static int CONFIGS_SERVICE =2;
    public static int ENCRYPTION_SERVICE =3;
    public static int SUBMIT_DEVICE_SERVICE =4;
    public static String ADDRESS_EXTRA = "address";
    public static String BACKGROUND_TO_FOREGROUND_EXTRA = "Background_To_Foreground";
    public static String COMMAND_EXTRA = "Command";
    public static String ACHIEVE_EXTRA = "achieve";
    public static String SPLASH_EXTRA = "splash";

    public static int MODE_FIRST = 1;
    public static int MODE_SECOND = 2;

    /**
     * Any exception from Context.startService, such as the system refusing to start the service,
     * is caught and only printed, so callers get no signal of failure.
     */
    public static void startService(Context context,  int type, String key, Object object){
        try{
            Intent intent = buildIntent(context, type, key, object);
            if(intent!= null){
                context.startService(intent);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void startServiceDefault(Context context,  int type){
        startService(context, type, "","");
    }



    /**
     * Types are compared with the constant fields, so 2 builds an intent for ConfigsService; the
     * extra is added only when PriceUtil.isValidString accepts the key and the object is a String,
     * Boolean or Integer, and any other object type is dropped without notice.
     */
    private static Intent buildIntent(Context context, int type, String key,Object object) {
        Intent intent = null;
        if(type == AD_SERVICE){
            intent = new Intent(context, AdIntentService.class);
        }else if(type == CONFIGS_SERVICE){
            intent = new Intent(context, ConfigsService.class);
        }else if(type == ENCRYPTION_SERVICE){
            intent = new Intent(context, EncryptionUnidService.class);
        }else if(type == SUBMIT_DEVICE_SERVICE){
            intent = new Intent(context, SubmitDeviceIdService.class);
        }
        if(intent != null){
            if(PriceUtil.isValidString(key)&& object != null){
                if(object instanceof String){
                    intent.putExtra(key, (String)object);
                }else if(object instanceof Boolean){
                    intent.putExtra(key, (Boolean) object);
                }else if(object instanceof Integer){
                    intent.putExtra(key, (Integer) object);
                }
            }
        }

        return intent;
    }

    private static Intent buildDefaultIntent(Context context, int type){
        return buildIntent(context,type,"","");
    }

    /**
     * Stopping identifies the service by the intent's component, so an intent built without extras
     * is enough.
     */
    public static void stopService(Context context, int type){
        try{
            Intent intent = buildDefaultIntent(context, type);
            if(intent != null){
                context.stopService(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
