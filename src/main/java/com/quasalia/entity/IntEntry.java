/*
 * Pairs an int key fixed at construction with a replaceable int value, and equals and hashCode use
 * both.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class IntEntry implements Serializable{
	private static final long serialVersionUID = 1L;
	private final int key; //不可变
    private int value;

    public IntEntry(int _key, int _value){
        key = _key;
        value = _value;
    }
    public int getKey(){
        return key;
    }
    public int getValue(){
        return value;
    }
    public int setValue(int _value){
        // Returns the old value: with value 5, setValue(8) returns 5.
        int oldValue = value;
        value = _value;
        return oldValue;
    }
    public boolean equals(Object obj){
        boolean ret = false;
        if(obj instanceof IntEntry){
        	IntEntry entry = (IntEntry)obj;
            if(key == entry.getKey() && value == entry.getValue())
                ret = true;
        }
        return ret;
    }
    public int hashCode(){
        // XOR of key and value, so key 3 and value 5 give 6. Because value is included, setValue
        // changes the hash.
        return key ^ value;
    }
    public String toString(){
        return key + "=" + value;
    }
}
