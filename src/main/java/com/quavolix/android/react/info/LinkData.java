package com.quavolix.android.react.info;

import java.util.List;

/**
 * 开关下发的 React 链接表（页面地址与 bundle 的对应）
 */
public class LinkData {
    public List<BundleInfo> list;
}
