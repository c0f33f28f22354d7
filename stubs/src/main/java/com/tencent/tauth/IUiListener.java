// Stand-in for the Tencent QQ Open SDK (not served by any registry): result callback.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
