/*
 * Base for platforms that cap the length of the share text. startShare opens ShareActivity instead
 * of sharing directly. setup takes that screen's title bar, text box and counter views and runs
 * prepare, setupEditView and initViews in that order; the two hooks are empty by default.
 * setupEditView fills the text box and trims over-long content. It keeps a remaining-count display
 * in step through a TextWatcher and wires the send icon, which calls prepareShare only when the
 * text fits within getLimitCount.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.common.ResultHolder;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareControllerRegistry;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.ui.ShareActivity;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 可编辑文本的分享基类，适用于分享文案字数有限制的平台
 *
 */
public abstract class ShareWithEditViewController extends ShareController {
    public static ChangeQuickRedirect patchRedirect;

    public ShareWithEditViewController(Activity activity, BaseShareInfo config) {
        super(activity, config);
    }

    @Override
    public boolean isTextOnly() {
        return false;
    }

    @Override
    public ResultHolder<String> startShare() {
        // If a Robust patch handles this call, its result is returned; otherwise the edit screen
        // is opened.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13456, new Class[0], ResultHolder.class);
        ResultHolder resultHolder;
        if (proxyResult.isSupported) {
            resultHolder = (ResultHolder) proxyResult.result;
        } else {
            // The screen receives only a key derived from the share type and the info, not the
            // controller object itself.
            ShareActivity.start(this.activity, ShareControllerRegistry.getControllerKey(this.getShareType(), this.getInfo()));
            resultHolder = new ResultHolder();
            // Success is reported as soon as the screen is started, before the user has sent
            // anything.
            resultHolder.setSuccess(true);
        }

        return resultHolder;
    }

    public void prepare() {
    }

    public void initViews(View[] views) {
    }

    /**
     * True only when len is strictly below limit, so a length equal to the limit counts as over;
     * with limit 280, len 279 passes and 280 fails.
     */
    private boolean isWithinLimit(int len, int limit) {
        return limit - len > 0;
    }

    /**
     * views must hold the title bar at index 0, the EditText at 1 and the counter TextView at 2;
     * any other order fails the casts, and a shorter array throws on indexing.
     */
    public void setupEditView(final Context context, BaseShareInfo baseShareInfo, View[] views) {
        if (!PatchProxy.proxy(new Object[]{context, baseShareInfo, views}, this, patchRedirect, false, 13457, new Class[]{Context.class, BaseShareInfo.class, View[].class}, Void.TYPE).isSupported) {
            TitleBarCommon barTitle = (TitleBarCommon)views[0];
            final EditText editView = (EditText)views[1];
            final TextView countView = (TextView)views[2];
            barTitle.setTitle(this.getBarTitle());
            int limit = this.getLimitCount();
            String content = baseShareInfo.getContent();
            if (!this.isWithinLimit(StringUtil.getByteLength(baseShareInfo.getContent()), limit)) {
                // Over-long content keeps its first limit/2 - 1 characters plus an ellipsis; with
                // limit 280 that is 139 characters, and a toast names the limit.
                content = baseShareInfo.getContent().substring(0, limit / 2 - 1) + "...";
                ToastUtils.showToast(context, context.getString(R.string.share_count_limit, new Object[]{limit}));
            }

            // The watcher is registered before setText, so the initial text also passes through
            // onTextChanged.
            editView.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (!PatchProxy.proxy(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 13459, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        // The counter turns red once countLength reaches the limit and stays black
                        // below it.
                        if (ShareWithEditViewController.this.isWithinLimit(ShareController.countLength(charSequence.toString()), limit)) {
                            countView.setTextColor(Color.BLACK);
                        } else {
                            countView.setTextColor(Color.RED);
                        }

                        // The remaining count is halved: limit 280 with countLength 100 shows (280
                        // - 100) / 2 = 90, and over the limit it goes negative, e.g. countLength
                        // 300 shows -10.
                        countView.setText("  " + (limit - ShareController.countLength(charSequence.toString())) / 2);
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            editView.setText(content);
            if (StringUtils2.isNotEmpty(content)) {
                // Puts the cursor after the last character; skipped when content is empty.
                editView.setSelection(content.length());
            }

            // Overwrites what the watcher set during setText, so the first display is black and
            // has no leading spaces whatever the length.
            countView.setTextColor(Color.BLACK);
            countView.setText("" + (limit - ShareController.countLength(content)) / 2);
            barTitle.setRightIconRes(R.drawable.selector_publish_send).setRightIconClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    // When AnnaReceiver.onMethodEnter returns true, the click goes to onIntercept
                    // and nothing else runs; when a Robust patch handles it, only onMethodExit is
                    // reported.
                    if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.controller.ShareWithEditViewController$2", this, "onClick", new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.framework.share.controller.ShareWithEditViewController$2", this, "onClick", new Object[]{view}, "V");
                    } else if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 13460, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.framework.share.controller.ShareWithEditViewController$2", this, "onClick", new Object[]{view}, "V");
                    } else {
                        // Checks the weighted countLength of the text, as the counter does.
                        if (!ShareWithEditViewController.this.isWithinLimit(ShareController.countLength(editView.getText().toString()), limit)) {
                            // Text over the limit is refused with a toast, and no share is
                            // started.
                            ToastUtils.showResourceToastOnUi(context, R.string.share_limit_hint);
                        } else {
                            // Within the limit, the share goes through prepareShare, the same step
                            // BaseShareController runs directly; its result is not used here.
                            ShareWithEditViewController.this.prepareShare();
                        }
                        AnnaReceiver.onMethodExit("com.oblatia.framework.share.controller.ShareWithEditViewController$2", this, "onClick", new Object[]{view}, "V");
                    }
                }
            });
        }
    }

    /**
     * prepare runs before the edit view is filled and initViews after it, both on the same views
     * array, and the edit view is built from this controller's own info.
     */
    public void setup(Context context, View[] views) {
        if (!PatchProxy.proxy(new Object[]{context, views}, this, patchRedirect, false, 13458, new Class[]{Context.class, View[].class}, Void.TYPE).isSupported) {
            this.prepare();
            this.setupEditView(context, this.info, views);
            this.initViews(views);
        }
    }

    public abstract String getBarTitle();

    /**
     * Limit in countLength units, of which the counter shows half the remainder; being
     * package-private and abstract, it can only be implemented by subclasses in this package.
     */
    abstract int getLimitCount();
}
