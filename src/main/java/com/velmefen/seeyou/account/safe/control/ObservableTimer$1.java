package com.velmefen.seeyou.account.safe.control;

import com.alibaba.fastjson.JSON;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.event.AccountSafeEvent;
import com.velmefen.seeyou.account.safe.bean.AccountBindingDeviceModel;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Fetches the bound device list and posts it with AccountSafeEvent code 0. A failed request posts
 * nothing, so listeners get no event at all.
 */
public class ObservableTimer$1 extends NetworkCallback
{
  final ObservableTimer timer;

  ObservableTimer$1(ObservableTimer timer) {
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
