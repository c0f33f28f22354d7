package com.velmefen.seeyou.account.safe.control;

import com.alibaba.fastjson.JSON;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.safe.event.AccountSafeEvent;
import com.velmefen.seeyou.account.safe.bean.AccountBindingDeviceModel;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ObservableTimer$2 extends NetworkCallback
{
  final ObservableTimer timer;
  final String deviceId;

  /**
   * deviceId is captured at construction and is only queried when run executes.
   */
  ObservableTimer$2(ObservableTimer timer, String deviceId) {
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
