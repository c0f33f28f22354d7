/*
 * Base fragment that forwards its lifecycle to the session watcher held by QuavolixWatcher, runs
 * UiInterpreter injection at creation, and routes skin attribute calls to its host activity.
 * onCreate notifies the watcher before super.onCreate, while onStart, onResume, onPause, onStop
 * and onDestroy notify it after their super calls. Every notification is skipped while no watcher
 * is set. Injection runs inline or, when initDilutionAtThread is true, as a TaskDispatcher task.
 * mPageTime records the first resume time. Guarded methods return early when PatchProxy reports
 * that changeQuickRedirect handles the call.
 */
package com.oblatia.framework.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.skin.SkinAttrHost;
import com.oblatia.framework.skin.attr.MutableAttr;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.wrapper.fragment.BaseFragment;

import java.util.List;

/**
 * 基类fragment，可设置title
 */
public abstract class FrameworkFragment extends BaseFragment implements SkinAttrHost {

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract TitleBar getTitleBar();

    /**
     * Epoch milliseconds as a string; it is null until the first onResume and then kept for this
     * instance.
     */
    protected String mPageTime;

    /**
     * 是否在后台任务中初始化Dilutions注入
     */
    protected boolean initDilutionAtThread = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12424, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // The watcher is called before super.onCreate, so it sees the fragment before
        // BaseFragment's own creation work.
        if (com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher() != null) {
            com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher().onCreate(this,savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        // initDilutionAtThread is read only here, so a subclass must set it before onCreate for it
        // to take effect.
        if(!initDilutionAtThread) {
            initDilutions();
        }else{
            // Injection is handed to TaskDispatcher instead of running inline. onFinish ignores
            // the result and nothing here waits for it, so later callbacks cannot assume injection
            // has finished.
            TaskDispatcher.addTask(ApplicationHolder.getContext(), new TaskDispatcher.TaskCallback() {
                @Override
                public Object onExcute() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12433, new Class[0], Object.class);
                    if(proxy.isSupported) {
                        return proxy.result;
                    }

                    initDilutions();
                    return null;
                }

                @Override
                public void onFinish(Object result) {
                }
            });
        }
    }

    private void initDilutions() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12425, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Any exception from injection is printed and swallowed, so a failed injection does not
        // stop onCreate.
        try {
            UiInterpreter.getInstance().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addRuntimeView(View view, List<MutableAttr> mutableAttrs) {
        if(PatchProxy.proxy(new Object[]{view, mutableAttrs}, this, changeQuickRedirect, false, 12426, new Class[]{View.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // The host activity must be a FrameworkActivity; any other activity makes this cast throw
        // ClassCastException.
        FrameworkActivity activity = (FrameworkActivity) getActivity();
        activity.addRuntimeView(view, mutableAttrs);
    }

    @Override
    public MutableAttr createMutableAttr(String viewIdName, int attrType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewIdName, Integer.valueOf(attrType)}, this, changeQuickRedirect, false, 12427, new Class[]{String.class, Integer.TYPE}, MutableAttr.class);
        // Delegates to the host activity, with the same cast requirement as addRuntimeView.
        return (MutableAttr) (proxy.isSupported ? proxy.result : ((FrameworkActivity) getActivity()).createMutableAttr(viewIdName, attrType));
    }

    @Override
    public void onStart() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12428, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onStart();

        if (com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher() != null) {
            com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher().onStart(this);
        }
    }

    @Override
    public void onStop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12429, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onStop();
        if (com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher() != null) {
            com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher().onStop(this);
        }
    }


    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12430, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        if (com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher() != null) {
            com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher().onResume(this);
        }
        // Set only while empty, so later resumes keep the first timestamp.
        if (TextUtils.isEmpty(mPageTime)) {
            mPageTime = System.currentTimeMillis() + "";
        }

    }

    @Override
    public void onPause() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12431, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();
        if (com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher() != null) {
            com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher().onPause(this);
        }
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12432, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        if (com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher() != null) {
            com.oblatia.framework.lifecycle.QuavolixWatcher.getInstance().getSessionWatcher().onDestory(this);
        }
    }

    public String getPageTime() {
        return mPageTime;
    }
}
