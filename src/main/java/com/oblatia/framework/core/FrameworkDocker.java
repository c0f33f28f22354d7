package com.oblatia.framework.core;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.summer.ProtocolShadow;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * The framework's view of the host app: user ids, tokens, mode, theme and toasts. The host answers
 * through its implementation registered under "IFrameworkFunction" (see ProtocolInterpreter).
 */
public class FrameworkDocker {
    private static volatile FrameworkDocker instance;

    /**
     * The methods the host implementation of IFrameworkFunction offers.
     */
    @ProtocolShadow("IFrameworkFunction")
    public interface IFrameworkFunction {
        int getMode();

        long getRealUserId();

        long getVirtualUserId();

        String getRealToken();

        String getVirtualToken();

        int getThemeId();

        void showToastAction(Context context, String msg);
    }

    public static FrameworkDocker getInstance() {
        if (instance == null) {
            synchronized (FrameworkDocker.class) {
                if (instance == null) {
                    instance = new FrameworkDocker();
                }
            }
        }
        return instance;
    }

    protected IFrameworkFunction getFunction() {
        return ProtocolInterpreter.getDefault().create(IFrameworkFunction.class);
    }

    public int getMode() {
        return getFunction().getMode();
    }

    public long getRealUserId() {
        return getFunction().getRealUserId();
    }

    public long getVirtualUserId() {
        return getFunction().getVirtualUserId();
    }

    /**
     * The real user id when logged in, else the virtual one.
     */
    public long getUserId() {
        long uid = getRealUserId();
        if (uid > 0) {
            return uid;
        }
        return getVirtualUserId();
    }

    public String getRealToken() {
        return getFunction().getRealToken();
    }

    public String getVirtualToken() {
        return getFunction().getVirtualToken();
    }

    /**
     * The real token when there is one, else the virtual token.
     */
    public String getToken() {
        String token = getRealToken();
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return getVirtualToken();
    }

    public int getThemeId() {
        return getFunction().getThemeId();
    }

    public void showToastAction(Context context, String msg) {
        getFunction().showToastAction(context, msg);
    }
}
