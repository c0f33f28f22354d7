/*
 * Formats milliseconds as a zero-padded "mm:ss" string, rounded to the nearest second. Minutes do
 * not roll over into hours.
 */
package com.oblatia.framework.ui.video;

public class TimeFormatter {

    public static String formatTime(long millis) {
        String result = "";
      
        // Adding 500 before dividing rounds to the nearest second. For example, 61500 ms becomes
        // 62 s, which gives minute 1 and ss 2, so the result is "01:02".
        int seconds = (int)((millis + 500L) / 1000);
        long minute = seconds / 60;
        long mm = 0;
      
        long ss = seconds % 60;
        mm = minute;
        StringBuilder formats = new StringBuilder();
        if (mm > 0) {
            // Minutes above 99 print all their digits, so 125 minutes gives "125:..".
            if (mm > 9)
            	formats.append(mm).append(":");
            else
            	formats.append(0).append(mm).append(":");
        } else {
        	formats.append("00").append(":");
        }
        if (ss > 0) {
            if (ss > 9)
            	formats.append(ss);
            else
            	formats.append(0).append(ss);
        } else {
        	formats.append("00");
        }
        result = formats.toString();
        return result;
    }
  
}
