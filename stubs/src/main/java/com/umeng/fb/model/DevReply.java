// Stand-in for Umeng Feedback (discontinued, not served by any registry): a reply from the developer.
package com.umeng.fb.model;

public class DevReply extends Reply {
    public String userName;
}
