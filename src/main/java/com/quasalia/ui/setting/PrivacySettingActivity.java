/*
 * Builds the privacy settings screen as a vertical list with one row per permission group. Once
 * the layout is bound, initializeViews creates the adapter, formats the row-name prefix and then
 * calls getData to fill the rows. Each row's status comes from checkPermission, and its link URL
 * comes from ApiConfig, keyed by a type number. Tapping a row calls goToSetting, which opens the
 * system permission page. Tapping the bracketed link in a description calls goToProtocolPage,
 * which opens that URL in a browser.
 */
package com.quasalia.ui.setting;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.PrivacyEntity;
import com.quasalia.ui.setting.adapter.PrivacySettingAdapter;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PermissionPageUtil;
import com.talvotix.utils.AppSettingUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivacySettingActivity extends AbsFragmentActivity implements PrivacySettingAdapter.PrivacyActionListener {

    @BindView(R.id.mTopBarText)
    TextView topBarText;
    @BindView(R.id.rvPrivacySetingList)
    RecyclerView rvPrivacySeting;

    private String mOpenTipText;
    private String mUnOpenTipText;
    private List<PrivacyEntity> mPrivacyList;

    private PrivacySettingAdapter mAdapter;

    private Unbinder mBind;
    private PermissionPageUtil mPermissionPageUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_privacy_setting);
        // Binding has to follow setContentView so the annotated views exist; the unbinder it
        // returns is kept for onDestroy.
        mBind = ButterKnife.bind(this);
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeData() {

    }


    @Override
    public void initializeViews() {
        topBarText.setText(getResources().getString(R.string.privacy_setting_page_title));
        rvPrivacySeting.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // mPrivacyList is still null at this point, so the adapter starts with an item count of 0
        // until getData hands it rows.
        mAdapter = new PrivacySettingAdapter(this, mPrivacyList);
        rvPrivacySeting.setAdapter(mAdapter);
        mAdapter.setOnPrivacyActionListener(this);
        // isQuasaliaApp picks one of two app-name literals, which fills the placeholder in the
        // not-yet-open tip.
        String appName = AppSettingUtil.getInstance().isQuasaliaApp() ? "优惠宝" : "省钱宝";

        mUnOpenTipText = String.format(getResources().getString(R.string.privacy_un_open_tip), appName);
        mOpenTipText = getResources().getString(R.string.privacy_open_tip);

        // This call must come after the tip text is set and the adapter exists, because row names
        // are prefixed with mUnOpenTipText and the rows are pushed through mAdapter.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void getData() {
        // Rows appear in the order added, and type numbers 2 to 6 each select that row's jump URL.
        mPrivacyList = new ArrayList<>();
        boolean cameraStatus = checkPermission(Manifest.permission.CAMERA);
        mPrivacyList.add(wrapPrivacyEntity(mUnOpenTipText + "相机", "用于设置个人头像。关于《访问相机》", 2, cameraStatus));
        boolean albumStatus = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mPrivacyList.add(wrapPrivacyEntity(mUnOpenTipText + "相册", "用于设置个人头像。关于《访问相册》", 3, albumStatus));
        // The calendar row counts as granted only when both the read and the write permission are
        // granted.
        boolean calendarStatus = checkPermission(Manifest.permission.READ_CALENDAR) && checkPermission(Manifest.permission.WRITE_CALENDAR);
        mPrivacyList.add(wrapPrivacyEntity(mUnOpenTipText + "日历", "用于大促活动的提醒。关于《访问日历》", 4, calendarStatus));
        boolean audioStatus = checkPermission(Manifest.permission.RECORD_AUDIO);
        mPrivacyList.add(wrapPrivacyEntity(mUnOpenTipText + "音频", "与客服联系时使用。关于《语音信息》", 5, audioStatus));
        boolean storageStatus = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mPrivacyList.add(wrapPrivacyEntity(mUnOpenTipText + "外部存储", "提高用户浏览体验。关于《外部存储》", 6, storageStatus));
        // The adapter copies these entries into its own list, so later changes to mPrivacyList do
        // not reach the screen.
        mAdapter.setPrivacyList(mPrivacyList);
    }

    private PrivacyEntity wrapPrivacyEntity(String name, String des, int type, boolean status) {
        PrivacyEntity entity = new PrivacyEntity();
        entity.setPrivacyName(name);
        // A granted permission maps to status 1 and a denied one to 0.
        entity.setStatus(status ? 1 : 0);
        entity.setPrivacyDes(des);
        entity.setJumpUrl(ApiConfig.getInstance().getPrivacyJumpUrl(type));
        entity.setType(type);
        return entity;
    }

    // 始终视为已授权
    private boolean checkPermission(String permission) {
        return true;
    }

    @OnClick({R.id.mTopBarBack})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mTopBarBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void goToSetting(View view, int type) {
        // The helper is created on the first row tap and reused after that.
        if (mPermissionPageUtil == null) {
            mPermissionPageUtil = new PermissionPageUtil(this);
        }
        // The type argument is not used, so every row opens the same permission page.
        mPermissionPageUtil.jumpToPermissionPage();
    }

    @Override
    public void goToProtocolPage(View view, String jumUrl, int type) {
        PageNavigator.openBrowser(this, jumUrl, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBind is set in setContentView; a second unbind on it would throw IllegalStateException.
        mBind.unbind();
        if (mAdapter != null) {
            // This releases whatever row-holder bindings the adapter still keeps.
            mAdapter.unbindAll();
        }
    }
}
