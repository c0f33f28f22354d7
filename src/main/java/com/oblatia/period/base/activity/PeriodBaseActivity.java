package com.oblatia.period.base.activity;

import android.content.Context;
import android.os.Bundle;

import com.oblatia.framework.ui.base.VelmefenActivity;

/**
 * 账号模块页面的基类：在 VelmefenActivity（标题栏、皮肤、转场、权限）之上提供页面的 context，
 * 并在创建时放入子类 getLayoutId() 给出的布局。
 */
public class PeriodBaseActivity extends VelmefenActivity {
    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    /**
     * 页面布局，0 表示由子类自己设置内容
     */
    protected int getLayoutId() {
        return 0;
    }
}
