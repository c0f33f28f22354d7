package com.velmefen.seeyou.account.safe.control;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.event.AccountSafeEvent;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import de.greenrobot.event.EventBus;

public class ObservableTimer$3 extends NetworkCallback
{
  final ObservableTimer this$0;
  final boolean val$flag;

  ObservableTimer$3(ObservableTimer this$0, boolean flag) {
    super();
    this.this$0 = this$0;
    this.val$flag = flag;
  }
  
  @Override
  public void run()
  {
    // flag is sent to updateSafeStatus. Only a successful reply posts code 2, and the event
    // carries no list.
    if (AccountManager.isSuccess(this.this$0.api.updateSafeStatus(this.val$flag))) {
      EventBus.getDefault().post(new AccountSafeEvent(2));
    }
  }
}
