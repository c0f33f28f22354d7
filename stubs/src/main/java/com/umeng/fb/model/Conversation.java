// Stand-in for Umeng Feedback (discontinued, not served by any registry): a feedback conversation.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    /** Told about replies sent and received during a sync. */
    public interface SyncListener {
        void onSendUserReply(List<Reply> replies);

        void onReceiveDevReply(List<DevReply> replies);
    }

    private final List<Reply> replies = new ArrayList<>();

    public List<Reply> getReplyList() {
        return replies;
    }

    /** Nothing to send to or fetch from: reports empty lists. */
    public void sync(SyncListener listener) {
        if (listener != null) {
            listener.onSendUserReply(new ArrayList<Reply>());
            listener.onReceiveDevReply(new ArrayList<DevReply>());
        }
    }
}
