package com.velmefen.seeyou.account.safe.control;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.event.AccountSafeEvent;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import de.greenrobot.event.EventBus;

public class ObservableTimer$4 extends NetworkCallback
{
  final ObservableTimer timer;
  final String deviceId;

  ObservableTimer$4(ObservableTimer timer, String deviceId) {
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
