package com.velmefen.seeyou.account.safe.control;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.event.AccountSafeEvent;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import de.greenrobot.event.EventBus;

public class ObservableTimer$3 extends NetworkCallback
{
  final ObservableTimer timer;
  final boolean open;

  ObservableTimer$3(ObservableTimer timer, boolean open) {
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
