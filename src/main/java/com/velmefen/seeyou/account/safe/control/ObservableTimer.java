package com.velmefen.seeyou.account.safe.control;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.oblatia.framework.ui.base.VelmefenController;

/**
 * 账号安全中心：登录设备列表、设备详情、账号保护开关、删除设备。
 * 结果以 AccountSafeEvent 发出（0 设备列表，1 设备详情，2 保护开关已更新，4 设备已删除）。
 */
public class ObservableTimer extends VelmefenController {
    private static ObservableTimer instance;

    final AccountManager api = AccountManager.getInstance();

    public static synchronized ObservableTimer getInstance() {
        if (instance == null) {
            instance = new ObservableTimer();
        }
        return instance;
    }

    public void getDeviceList() {
        submitNetworkTask("account-safe-devices", new ObservableTimer$1(this));
    }

    public void getDevice(String deviceId) {
        submitNetworkTask("account-safe-device", new ObservableTimer$2(this, deviceId));
    }

    public void updateSafeStatus(boolean open) {
        submitNetworkTask("account-safe-status", new ObservableTimer$3(this, open));
    }

    public void deleteDevice(String deviceId) {
        submitNetworkTask("account-safe-delete", new ObservableTimer$4(this, deviceId));
    }
}
