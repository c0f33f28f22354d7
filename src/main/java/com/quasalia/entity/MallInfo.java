/*
 * Holds the list of MallPopUpEntity records. The getter returns the stored list itself, or null
 * when none was set.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class MallInfo
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<MallPopUpEntity> MallPopUp;

    public void setMallPopUp(List<MallPopUpEntity> MallPopUp)
    {
        this.MallPopUp = MallPopUp;
    }

    public List<MallPopUpEntity> getMallPopUp()
    {
        return this.MallPopUp;
    }

}
