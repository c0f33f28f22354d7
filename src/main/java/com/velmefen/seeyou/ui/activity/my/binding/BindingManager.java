package com.velmefen.seeyou.ui.activity.my.binding;

public class BindingManager {
}
