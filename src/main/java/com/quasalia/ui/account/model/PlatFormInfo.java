/*
 * Plain Serializable holder of one platform account's profile, read and written through public
 * fields with no accessors.
 */
package com.quasalia.ui.account.model;

import java.io.Serializable;

public class PlatFormInfo implements Serializable {
    public String platform;
    public String userId;
    public String openId;
    public String userName;
    public String sex;
    public String userIcon;
    public String country;
    public String province;
    public String city;

}
