package com.dalvatia.fragment;

import com.quasalia.entity.H5NativeSearchConfig;
import com.dalvatia.JsInterface;

/**
 * Passes search config from JsInterface to the given fragment's setH5NativeSearchConfig. It holds a strong
 * reference to that fragment.
 */
public final class BrowserConfigListener implements JsInterface.SearchConfigListener {
  private final BaseBrowerFragment target;

  private BrowserConfigListener(BaseBrowerFragment target) {
    this.target = target;
  }

  public static JsInterface.SearchConfigListener create(BaseBrowerFragment target) {
    return new BrowserConfigListener(target);
  }

  private static JsInterface.SearchConfigListener wrapFragment(BaseBrowerFragment fragment) {
    return new BrowserConfigListener(fragment);
  }

  @Override
  public void onSearchConfig(H5NativeSearchConfig h5NativeSearchConfig) {
    target.setH5NativeSearchConfig(h5NativeSearchConfig);
  }
}
