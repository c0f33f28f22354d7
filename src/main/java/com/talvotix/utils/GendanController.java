package com.talvotix.utils;

import android.content.Context;

import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.talvotix.callback.EncryptyUnidCallBack;

/**
 * 跟单接口：取用户的加密 unid，拼进跟单链接后交给调用方打开
 */
public class GendanController {
    /** 拿到了带用户标识的跟单链接 */
    public final int SUCCESS = 1;
    /** 接口失败 */
    public final int FAIL = 2;
    /** 无网络 */
    public final int NOT_NETWORK = 3;

    private static volatile GendanController instance;
    private final Context mContext;

    public interface JoinUserInfoCallback {
        void onFinish(int resultCode, String url);
    }

    private GendanController(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static GendanController getInstance(Context context) {
        if (instance == null) {
            synchronized (GendanController.class) {
                if (instance == null) {
                    instance = new GendanController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 给跟单链接带上用户标识：链接里 paraname 指定的参数名（没有则 unid）= 加密 unid + channelCode（空则淘宝后缀 "n"）
     */
    public void getJoinUserInfo(final String target, final String channelCode, int moduleType, final JoinUserInfoCallback callback) {
        if (callback == null) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(mContext)) {
            callback.onFinish(NOT_NETWORK, target);
            return;
        }
        final String code = StringHelper.isNotEmpty(channelCode) ? channelCode : GendanManager.TAOBAOCODE;
        String paraName = GendanManager.getParaNameValue(target, GendanManager.PARANAME);
        final String paramName = StringHelper.isNotEmpty(paraName) ? paraName : GendanManager.UNID;
        BaseUtil.GetEncryptUnidString(mContext, new EncryptyUnidCallBack() {
            @Override
            public void onSuccess(String unid) {
                callback.onFinish(SUCCESS, StringUtils.checkUnid(target, unid + code, paramName));
            }

            @Override
            public void onFail(String errMsg) {
                if (StringHelper.isNotEmpty(Session.newInstance(mContext).getUserId())) {
                    callback.onFinish(FAIL, target);
                } else {
                    // 未登录用统一的 947 标识
                    callback.onFinish(SUCCESS, StringUtils.checkUnid(target, "947" + code, paramName));
                }
            }
        });
    }
}
