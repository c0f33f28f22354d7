package com.velmefen.seeyou.ui.event;

/**
 * 账号变化事件。eventType：1 第三方授权失败/取消，8 第三方授权得到 Token，9 安全中心绑定成功，
 * 10 手机绑定成功，11 绑定手机已更换，12 绑定验证码已发送（data 为含 time、needpass 的 HashMap），
 * 13 验证码发送失败。
 */
public class AccountChangedEvent {
    public int eventType;
    public Object data;

    public AccountChangedEvent(int eventType) {
        this.eventType = eventType;
    }

    public AccountChangedEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }
}
