package com.talvotix.utils;

import com.talvotix.entity.InterceptInfo;

import java.util.List;

/** Applies the server's web intercept rules (InterceptInfo) to a url and the user's location. */
public class InterceptUtil {
    /** True when some rule of the user's area applies at all (the page flow should be watched). */
    public static boolean isNeedIntercept(String geofence, String url, List configs) {
        return match(geofence, url, configs, false);
    }

    /** True when the url must not be opened in the user's area. */
    public static boolean interceptGo(String geofence, String url, List configs) {
        return match(geofence, url, configs, true);
    }

    private static boolean match(String geofence, String url, List configs, boolean checkUrl) {
        if (configs == null || configs.isEmpty()) {
            return false;
        }
        String place = geofence == null ? "" : geofence;
        for (Object o : configs) {
            if (!(o instanceof InterceptInfo)) {
                continue;
            }
            InterceptInfo info = (InterceptInfo) o;
            String area = info.getArea();
            boolean inArea = area == null || area.length() == 0 || place.contains(area);
            if (!inArea) {
                continue;
            }
            if (!checkUrl) {
                return true;
            }
            String key = info.getUrl();
            if (url != null && key != null && key.length() > 0 && url.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
