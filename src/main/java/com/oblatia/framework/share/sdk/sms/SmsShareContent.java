/*
 * Carries share parameters for SMS, keeping ShareContent's behavior and adding nothing of its own.
 */
package com.oblatia.framework.share.sdk.sms;

import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.ShareContent;

public class SmsShareContent extends ShareContent {

    public SmsShareContent(ShareParams params) {
        super(params);
    }
}
