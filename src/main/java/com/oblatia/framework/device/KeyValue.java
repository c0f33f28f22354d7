package com.oblatia.framework.device;

/**
 * Plain mutable pair; both public fields may hold null.
 */
public class KeyValue {
    public String key;
    public String value;
    public KeyValue(String k,String v){
        key = k;
        value = v;
    }
}
