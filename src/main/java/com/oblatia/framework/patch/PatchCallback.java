package com.oblatia.framework.patch;

/**
 * 补丁下载完成后的回调
 */
public interface PatchCallback {

    /**
     * @param result 下载并重命名是否成功
     */
    void onResult(boolean result);
}
