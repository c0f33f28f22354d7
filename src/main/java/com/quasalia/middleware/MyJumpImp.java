package com.quasalia.middleware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quasalia.ui.ConversationActivity;
import com.oblatia.framework.summer.Protocol;

/**
 * The app's "my" pages for the sale module (IMyJumpStub): its "帮助与反馈" opens the app's feedback conversation.
 */
@Protocol("MyJump")
public class MyJumpImp {

    public void jumpToFeedBackWebViewActivity(Context context) {
        Intent intent = new Intent(context, ConversationActivity.class);
        // the sale module's React pages hand in their application context
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
