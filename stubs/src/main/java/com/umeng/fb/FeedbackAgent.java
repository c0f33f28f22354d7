// Stand-in for Umeng Feedback (discontinued, not served by any registry): the agent type the app holds.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

/** Holds the default conversation; nothing is synced without the feedback service. */
public class FeedbackAgent {
    private final Conversation conversation = new Conversation();

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return conversation;
    }
}
