package com.velmefen.seeyou.ui.activity.user.login.controller;

public class LoginController2 {
}
