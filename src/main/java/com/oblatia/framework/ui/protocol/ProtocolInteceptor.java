package com.oblatia.framework.ui.protocol;

import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.ui.webview.WebViewDO;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hooks other modules hang on the web protocol handlers: share interceptors may rewrite the share
 * data before a share, right-button interceptors see the top bar's right button before and after
 * a page sets it. Modules register by adding to the returned lists.
 */
public class ProtocolInteceptor {

    private static final List<ProtocolShareInteceptor> shareInterceptors = new CopyOnWriteArrayList<>();
    private static final List<ProtocolRightBtnInterceptor> rightBtnInterceptors = new CopyOnWriteArrayList<>();

    public interface ProtocolShareInteceptor {
        /**
         * Returns the share data to use; null keeps the given one.
         */
        WebViewDO beforeShare(WebViewDO webViewDO);
    }

    public interface ProtocolRightBtnInterceptor {
        void before(TextView tvRight, ImageView ivRight, String imageUrl, String title, String selected, String callback);

        void aftrer(TextView tvRight, ImageView ivRight);
    }

    public static List<ProtocolShareInteceptor> getShareInterceptorList() {
        return shareInterceptors;
    }

    public static List<ProtocolRightBtnInterceptor> getRightBtnInterceptors() {
        return rightBtnInterceptors;
    }
}
