package com.quasalia.middleware;

import android.content.Context;

import com.quasalia.ui.ConversationActivity;
import com.oblatia.app.common.util.CommonUtils;
import com.oblatia.framework.summer.Protocol;

/**
 * The app's "my" pages for the sale module (IMyJumpStub): its "帮助与反馈" opens the app's feedback conversation.
 */
@Protocol("MyJump")
public class MyJumpImp {

    /** The sale module's React pages hand in their application context, hence a new task. */
    public void jumpToFeedBackWebViewActivity(Context context) {
        CommonUtils.startActivityInNewTask(context, ConversationActivity.class);
    }
}
