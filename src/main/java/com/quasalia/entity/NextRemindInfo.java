package com.quasalia.entity;

/** The next remind reply (RemindCountdown): how many reminds and the milliseconds left to the next one. */
public class NextRemindInfo extends BaseEntry {
    private int Count;
    private String MilliSeconds;

    public int getCount() {
        return Count;
    }

    public String getMilliSeconds() {
        return MilliSeconds;
    }
}
