/*
 * Carries a CheckDataModel together with a public boolean flag as one mutable object.
 */
package com.oblatia.ecobase.common;

import com.oblatia.ecobase.data.CheckDataModel;

public class CheckDataHolder {

    public boolean flag;
    public CheckDataModel checkData;

    /**
     * Leaves flag at its default false.
     */
    public CheckDataHolder(CheckDataModel checkData) {
        this.checkData = checkData;
    }

    public CheckDataHolder(boolean flag, CheckDataModel checkData) {
        this.flag = flag;
        this.checkData = checkData;
    }
}
