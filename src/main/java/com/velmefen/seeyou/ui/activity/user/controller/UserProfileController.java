package com.velmefen.seeyou.ui.activity.user.controller;

public class UserProfileController {
}
