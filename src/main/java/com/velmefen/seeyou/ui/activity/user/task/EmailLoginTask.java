package com.velmefen.seeyou.ui.activity.user.task;

public class EmailLoginTask {
}
