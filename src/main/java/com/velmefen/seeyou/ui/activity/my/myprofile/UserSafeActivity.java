package com.velmefen.seeyou.ui.activity.my.myprofile;

public class UserSafeActivity {
}
