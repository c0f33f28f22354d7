// Stand-in for Umeng Feedback (discontinued, not served by any registry): the agent type the app holds.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

/** Holds this device's one default conversation, shared by every agent; the feedback service itself is absent. */
public class FeedbackAgent {
    private static final Conversation CONVERSATION = new Conversation();

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return CONVERSATION;
    }
}
