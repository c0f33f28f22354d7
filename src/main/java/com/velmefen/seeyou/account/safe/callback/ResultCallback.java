/*
 * Lets a verification result be stored with setResult and delivered later by run, which passes it
 * to onResult. Calling run before setResult passes null.
 */
package com.velmefen.seeyou.account.safe.callback;

/**
 * 安全中心验证结果回调
 */
public abstract class ResultCallback implements Runnable {

    private String result;

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public void run() {
        onResult(result);
    }

    /**
     * @param result 验证返回的结果
     */
    public abstract void onResult(String result);

}
