package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import java.io.Serializable;

/**
 * 医院选择页的显示配置
 */
public class HospitalUiConfig implements Serializable {
    /** 显示同城医院（标题栏可切换城市） */
    public boolean isSameCity = true;
    /** 从圈子进入：只有加入成功才关闭页面 */
    public boolean fromCircle = false;
}
