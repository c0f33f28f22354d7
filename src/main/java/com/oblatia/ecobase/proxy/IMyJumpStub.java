package com.oblatia.ecobase.proxy;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolShadow;

/**
 * The app's "my" pages as the sale module sees them (implemented by the app's "MyJump").
 */
@ProtocolShadow("MyJump")
public interface IMyJumpStub {
    void jumpToFeedBackWebViewActivity(Context context);
}
