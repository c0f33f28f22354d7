package com.dalvatia;

import com.quasalia.listener.LoadCallback;
import com.talvotix.utils.TaobaoUtil;

/**
 * Opens the Taobao detail page for the product and closes the activity one second later.
 */
public class CommonProductActivity$17
  implements LoadCallback
{
  final CommonProductActivity activity;
  
  CommonProductActivity$17(CommonProductActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onStart()
  {
    // Only these module types open the detail page on start. For any other moduleType, onStart
    // does nothing, and the click is not recorded either.
    if (this.activity.moduleType == 1 || this.activity.moduleType == 4 || this.activity.moduleType == 5 || this.activity.moduleType == 10 || this.activity.moduleType == 9)
    {
      // Native entries call the nine-argument showTbDetail, and the others also pass isActiveTb.
      // The same split recurs in onSuccess and onFailure.
      if (this.activity.isNativeComeFrom) {
        TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong);
      } else {
        TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong, this.activity.isActiveTb);
      }
      // The delayed task is posted on the WebView 1000 ms after the detail page is requested. With
      // no WebView nothing is scheduled, and this callback leaves the activity open.
      if (this.activity.mWebView != null) {
        this.activity.mWebView.postDelayed(ActivityFTask.of(this), 1000L);
      }
      this.activity.recordClickData();
    }
  }
  
  final void finishActivityAfterDetail()
  {
    this.activity.finish();
  }
  
  @Override
  public void onSuccess()
  {
    // Unlike onStart, onSuccess opens the detail page whatever the moduleType.
    if (this.activity.isNativeComeFrom) {
      TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong);
    } else {
      TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong, this.activity.isActiveTb);
    }
    if (this.activity.mWebView != null) {
      this.activity.mWebView.postDelayed(ActivityETask.of(this), 1000L);
    }
    this.activity.recordClickData();
  }
  
  final void finishActivityAfterRedirect()
  {
    this.activity.finish();
  }
  
  @Override
  public void onFailure()
  {
    // Only the native path dismisses the tip, sets isClick and records the click. The non-native
    // path just opens the page.
    if (this.activity.isNativeComeFrom)
    {
      this.activity.bottomTipNewUtil.dismissTip();
      this.activity.isClick = true;
      boolean productSwitchOn = TaobaoUtil.getInstance().checkProductSwitch(this.activity.productType);
      this.activity.recordClickData();
      if ((productSwitchOn) && (this.activity.mWebView != null))
      {
        // A cash gift takes the gendangJump route and returns before the delayed close is posted.
        if (this.activity.hasCashGift) {
          this.activity.gendangJump();
          return;
        }
        // A WebView URL outside the white list ends here, with nothing opened and no delayed
        // close.
        if (!TaobaoUtil.getInstance().checkWhiteList(this.activity.mWebView.getUrl())) {
          return;
        }
        // This opens the WebView's current URL, not webLink.
        TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.mWebView.getUrl(), this.activity.moduleType, this.activity.isGaoYong);
      }
      // This check runs whether or not the product-switch block above ran.
      if (TaobaoUtil.getInstance().checkProductTypeSwitch(this.activity.productType, "chaogaofan")) {
        TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong);
      }
    }
    else
    {
      TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong, this.activity.isActiveTb);
    }
    if (this.activity.mWebView != null) {
      this.activity.mWebView.postDelayed(ActivityDTask.of(this), 1000L);
    }
  }
  
  final void finishActivityAfterCheck()
  {
    this.activity.finish();
  }
}
