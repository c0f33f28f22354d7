package com.velmefen.seeyou.account.safe.control;

import com.alibaba.fastjson.JSON;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.bean.AccountBindingDeviceModel;
import com.velmefen.seeyou.account.safe.event.AccountSafeEvent;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.framework.ui.base.VelmefenController;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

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
        submitNetworkTask("account-safe-devices", new DeviceListTask(this));
    }

    public void getDevice(String deviceId) {
        submitNetworkTask("account-safe-device", new DeviceTask(this, deviceId));
    }

    public void updateSafeStatus(boolean open) {
        submitNetworkTask("account-safe-status", new SafeStatusTask(this, open));
    }

    public void deleteDevice(String deviceId) {
        submitNetworkTask("account-safe-delete", new DeleteDeviceTask(this, deviceId));
    }

    /**
     * Fetches the bound device list and posts it with AccountSafeEvent code 0. A failed request posts
     * nothing, so listeners get no event at all.
     */
    static class DeviceListTask extends NetworkCallback
    {
        final ObservableTimer timer;

        DeviceListTask(ObservableTimer timer) {
            super();
            this.timer = timer;
        }
        
        @Override
        public void run()
        {
            HttpResult<LingganDataWrapper> result = this.timer.api.getDeviceList();
            if (AccountHttpManager.isSuccess(result))
            {
                List list = JSON.parseArray(AccountManager.getResultData(result), AccountBindingDeviceModel.class);
                EventBus.getDefault().post(new AccountSafeEvent(0, list));
            }
        }
    }

    static class DeviceTask extends NetworkCallback
    {
        final ObservableTimer timer;
        final String deviceId;

        /**
         * deviceId is captured at construction and is only queried when run executes.
         */
        DeviceTask(ObservableTimer timer, String deviceId) {
            super();
            this.timer = timer;
            this.deviceId = deviceId;
        }
        
        @Override
        public void run()
        {
            // On success the parsed list is posted with code 1. On failure nothing is posted, so listeners
            // must not wait on it.
            HttpResult<LingganDataWrapper> result = this.timer.api.getDevice(this.deviceId);
            if (AccountHttpManager.isSuccess(result))
            {
                List list = JSON.parseArray(AccountHttpManager.getResultData(result), AccountBindingDeviceModel.class);
                EventBus.getDefault().post(new AccountSafeEvent(1, list));
            }
        }
    }

    static class SafeStatusTask extends NetworkCallback
    {
        final ObservableTimer timer;
        final boolean open;

        SafeStatusTask(ObservableTimer timer, boolean open) {
            super();
            this.timer = timer;
            this.open = open;
        }
        
        @Override
        public void run()
        {
            // open is sent to updateSafeStatus. Only a successful reply posts code 2, and the event
            // carries no list.
            if (AccountManager.isSuccess(this.timer.api.updateSafeStatus(this.open))) {
                EventBus.getDefault().post(new AccountSafeEvent(2));
            }
        }
    }

    static class DeleteDeviceTask extends NetworkCallback
    {
        final ObservableTimer timer;
        final String deviceId;

        DeleteDeviceTask(ObservableTimer timer, String deviceId) {
            super();
            this.timer = timer;
            this.deviceId = deviceId;
        }
        
        @Override
        public void run()
        {
            // deviceId is passed to deleteDevice. Code 4 is posted only on success, without a device
            // list.
            if (AccountManager.isSuccess(this.timer.api.deleteDevice(this.deviceId))) {
                EventBus.getDefault().post(new AccountSafeEvent(4));
            }
        }
    }
}
