/*
 * Holds the options passed to the binding screen in one Serializable object: screen type, source,
 * login type, a double-validation flag, a ticket and a change-phone flag, with int constants for
 * the allowed values.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import java.io.Serializable;

/**
 * 绑定界面的配置参数对象
 */
public class BindUiConfig implements Serializable {

    public static final int TYPE_OTHER = 0;
    public static final int TYPE_OTHER_LOGIN = 1;
    public static final int TYPE_EMAIL_LOGIN = 2;

    public static final int FROM_TATA = 1;
    public static final int FROM_NEWS = 2;
    public static final int FROM_LOGIN_THIRD = 3;
    public static final int FROM_CHANGE_PHONENO = 4;
    public static final int FROM_DOUBTFUL = 5;
    public static final int FROM_PROTOCOL = 6;

    /**
     * This is the default source, and it is distinct from the other sources, which run 1 to 6.
     */
    public static final int FROM_USER_SAFE = 0;

    /**
     * This shares the value 1 with TYPE_OTHER_LOGIN.
     */
    public static final int TYPE_SUBSCRICE = 1;

    public int from = FROM_USER_SAFE;
    public int type;
    public int loginType;
    public boolean isDoubleValidate;//双重验证
    public String ticket = "";
    public boolean isChangePhone = false;
}
