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
    private final List<Reply> sent = new ArrayList<>();

    public List<Reply> getReplyList() {
        return replies;
    }

    /** Hands over the user's replies not sent before and reports them; no developer replies come without the service. */
    public void sync(SyncListener listener) {
        List<Reply> sending = new ArrayList<>();
        for (Reply reply : replies) {
            if (!(reply instanceof DevReply) && !sent.contains(reply)) {
                sending.add(reply);
            }
        }
        sent.addAll(sending);
        if (listener != null) {
            listener.onSendUserReply(sending);
            listener.onReceiveDevReply(new ArrayList<DevReply>());
        }
    }
}
