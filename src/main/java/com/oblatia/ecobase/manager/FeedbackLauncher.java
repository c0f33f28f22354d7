/*
 * Opens the feedback web page by asking ProtocolInterpreter for an IMyJumpStub implementation and
 * handing it the caller's context, unless PatchProxy supplies a replacement.
 */
package com.oblatia.ecobase.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.proxy.IMyJumpStub;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class FeedbackLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openFeedback(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8254, new Class[]{Context.class}, Void.TYPE).isSupported) {
            ProtocolInterpreter.getDefault().create(IMyJumpStub.class).jumpToFeedBackWebViewActivity(context);
        }
    }
}
