package com.velmefen.seeyou.ui.activity.my.feedback;

public class FeedBackActivity {
}
