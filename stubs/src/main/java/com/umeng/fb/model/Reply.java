// Stand-in for Umeng Feedback (discontinued, not served by any registry): one message of a conversation.
package com.umeng.fb.model;

public class Reply {
    public String content;
    public long created_at;
}
