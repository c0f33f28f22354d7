/*
 * A settings screen for testing. It shows device brand, version code and the TaobaoUtil user id
 * and name. It logs in or out through TaobaoUtil, opens an external app two ways, shows a protocol
 * dialog, and toggles a Session flag with a switch. All view setup happens in setContentView; the
 * other three lifecycle hooks are empty. Button clicks reach onViewClick through the ButterKnife
 * binding, and onMainPolicySwitchChanged writes a checked state back to Session.
 */
package com.quasalia.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.ShoppingCartClickUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TestSettingActivity extends AbsFragmentActivity {
    // Robust hot-fix hook: when a patch supports a method, the original body is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Session singleton cached in setContentView, then read for the switch's initial state and
     * written by onMainPolicySwitchChanged. It is null until setContentView runs.
     */
    Session mSession;
    /**
     * ButterKnife fills the annotated fields inside ButterKnife.bind, so they stay null until
     * setContentView has bound them.
     */
    @BindView(R.id.mTopBarBack) ImageView mTopBarBack;
    @BindView(R.id.mTopBarText) TextView mTopBarText;
    @BindView(R.id.tv_info) TextView mTvInfo;
    @BindView(R.id.tv_ali_info) TextView mTvAliInfo;
    @BindView(R.id.mSwitchMainProtocol)
    Switch mSwitchMainProtocol;

    @Override
    public void initializeData() {
    }

    @Override
    public void prepareData() {
    }

    @Override
    public void initializeViews() {
    }

    @Override
    public void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2333, new Class[0], void.class).isSupported) {
            return;
        }
        // The layout must be inflated before ButterKnife.bind, which looks up each annotated id in
        // the view tree and throws if a required view is missing.
        setContentView(R.layout.activity_test_setting);
        mSession = Session.getInstance();
        ButterKnife.bind(this);
        // Brand and version code are joined into one line; for example, brand "X" and version 12
        // give "X,versionCode:12".
        String info = LauncherHelper.getDeviceBrand() + ",versionCode:" + Session.getInstance().getVersionCode();
        mTvInfo.setText(info);
        mTopBarText.setText("测试开关设置");
        mTvAliInfo.setText("淘宝用户id:" + TaobaoUtil.getInstance().getTbUserId() + ",淘宝用户名:" + TaobaoUtil.getInstance().getTbUserName());

        // The stored state is applied before the listener is attached, so restoring it does not
        // fire the listener and write the same value back to Session.
        mSwitchMainProtocol.setChecked(mSession.isMainShowPolicy());
        mSwitchMainProtocol.setOnCheckedChangeListener(TestSettingCheckedListener.create(this));
    }

    @OnClick({R.id.mTopBarBack, R.id.mBtnAliLogin, R.id.mBtnAliLogout, R.id.mBtnOpenTb, R.id.mBtnOpenTb2,
            R.id.mBtnProtocolDialog})
    public void onViewClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2334, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Each case matches one id listed in @OnClick; any other id falls through the switch and
        // does nothing.
        switch (view.getId()) {
            case R.id.mTopBarBack:
                mActivity.finish();
                break;
            case R.id.mBtnAliLogin:
                // After a successful login, the info line is rebuilt with the id and name read
                // again from TaobaoUtil. A failure leaves the text unchanged.
                TaobaoUtil.getInstance().login(new AlibcLoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(int i) {
                        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2339,
                                new Class[]{int.class}, void.class).isSupported) {
                            return;
                        }
                        mTvAliInfo.setText("淘宝用户id:" + TaobaoUtil.getInstance().getTbUserId() + ",淘宝用户名:" + TaobaoUtil.getInstance().getTbUserName());
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
                break;
            case R.id.mBtnAliLogout:
                // After a successful logout, the info line keeps only the id label, and the name
                // part is dropped.
                TaobaoUtil.getInstance().logout(new AlibcLoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(int i) {
                        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2340,
                                new Class[]{int.class}, void.class).isSupported) {
                            return;
                        }
                        mTvAliInfo.setText("淘宝用户id:");
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
                break;

            case R.id.mBtnOpenTb: {
                // An explicit intent: the ComponentName fixes the target package and activity,
                // MAIN plus LAUNCHER match a launcher start, and NEW_TASK starts it in its own
                // task. startActivity throws ActivityNotFoundException when that component is not
                // installed.
                Intent intent = new Intent();
                ComponentName cn = new ComponentName("com.taobao.taobao", "com.taobao.tao.welcome.Welcome");
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cn);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.mBtnOpenTb2:{
                // A second route to the external app, delegated to a ShoppingCartClickUtil built
                // for this activity.
                ShoppingCartClickUtil shoppingCartClickUtil = new ShoppingCartClickUtil(mActivity);
                shoppingCartClickUtil.openTbApp();
                break;
            }

            case R.id.mBtnProtocolDialog:
                // Only the right button acts, by dismissing the dialog; the left button does
                // nothing. show() is called on the value that showProtocolDialog returns.
                DialogUtil.showProtocolDialog(mActivity, new DialogUtil.ButtonCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLeftClick(MaterialDialog dialog) {

                    }

                    @Override
                    public void onRightClick(MaterialDialog dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2341,
                                new Class[]{MaterialDialog.class}, void.class).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    final void onMainPolicySwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed as a Byte (true becomes 1, false becomes 0) for the argument array,
        // while the Class array keeps boolean.class for signature matching.
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2335, new Class[]{CompoundButton.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // The saved value becomes the switch's checked state the next time setContentView runs.
        mSession.setMainShowPolicy(isChecked);
    }
}
