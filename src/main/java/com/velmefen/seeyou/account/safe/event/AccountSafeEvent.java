package com.velmefen.seeyou.account.safe.event;

import java.util.List;

/**
 * 安全中心事件：0 设备列表，1 设备详情，2 保护开关已更新，4 设备已删除
 */
public class AccountSafeEvent {
    public int type;
    public List list;

    public AccountSafeEvent(int type) {
        this.type = type;
    }

    public AccountSafeEvent(int type, List list) {
        this.type = type;
        this.list = list;
    }
}
