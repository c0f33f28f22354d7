package com.oblatia.framework.config;

/**
 * A set of on/off switches kept as bits of one int, e.g. {@code new ConfigSwitch(6)} has the
 * switches 2 and 4 on.
 */
public class ConfigSwitch {
    private int mSwitches;

    public ConfigSwitch(int switches) {
        mSwitches = switches;
    }

    public boolean isOn(int flag) {
        return (mSwitches & flag) == flag;
    }

    public void setOn(int flag, boolean on) {
        if (on) {
            mSwitches |= flag;
        } else {
            mSwitches &= ~flag;
        }
    }

    public int getSwitches() {
        return mSwitches;
    }
}
