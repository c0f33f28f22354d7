package com.velmefen.seeyou.ui.event;

/**
 * 手机号绑定（或更换）成功
 */
public class BindSuccessEvent {
    public BindSuccessEvent() {
    }
}
