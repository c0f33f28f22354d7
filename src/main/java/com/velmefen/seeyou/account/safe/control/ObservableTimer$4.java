package com.velmefen.seeyou.account.safe.control;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.event.AccountSafeEvent;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import de.greenrobot.event.EventBus;

public class ObservableTimer$4 extends NetworkCallback
{
  final ObservableTimer this$0;
  final String val$value;

  ObservableTimer$4(ObservableTimer this$0, String value) {
    super();
    this.this$0 = this$0;
    this.val$value = value;
  }
  
  @Override
  public void run()
  {
    // val$value is passed to deleteDevice. Code 4 is posted only on success, without a device
    // list.
    if (AccountManager.isSuccess(this.this$0.api.deleteDevice(this.val$value))) {
      EventBus.getDefault().post(new AccountSafeEvent(4));
    }
  }
}
