/*
 * Edits the signed-in account's shipping address. loadAccountData fills the fields and the region
 * text from AccountInfoStore, and runs again when UserProfileController.fetchAddressWithCallback
 * finishes. The region is chosen in AreaPickerDialog, which updates provinceId, cityId and areaId
 * and previews the joined names. saveAddress checks the fields in a fixed order and submits them;
 * on success it writes them back to the store, dispatches the address JSON to the top web view
 * when fromWeb is set, and finishes. Leaving through the title bar compares the form with the
 * stored values and asks before discarding edits, and a static callback runs when the activity is
 * destroyed.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.controller.AddressController;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.dialog.area.AreaPickerDialog;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoadingDialogListener;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.CommonUtils;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.callback.SimpleCallback;
import com.oblatia.framework.ui.common.FinishCallback;
import com.oblatia.framework.ui.toast.IntentParamHelper;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import de.greenrobot.event.EventBus;

import com.velmefen.seeyou.ui.activity.user.controller.UserProfileController;

import org.json.JSONObject;

/**
 * 收货地址编辑
 */
@SuppressLint("ResourceAsColor")
public class ContactWayActivity extends PeriodBaseActivity {
    // 日志标记
    private static final String TAG = "ContactWayActivity";

    /**
     * Static so that start can hand it over before any instance exists. There is one slot for all
     * instances: a second start before the first screen is destroyed replaces it, and
     * releaseCallback clears it after running it.
     */
    private static SimpleCallback callback;

    // ===================控件===========================
    private EditText targetNameEdit, detailEdit, zipcodeEdit, phoneEdit;
    private TextView regionText;
    private RelativeLayout regionLayout;
    private Button saveButton;
    private XiuAlertDialog leaveDialog;
    private AccountInfoStore account;
    /**
     * Current region ids. loadAccountData seeds them from AccountInfoStore, picker results replace
     * them, and saveAddress sends them unchanged.
     */
    private int provinceId, cityId, areaId;
    /**
     * Joined province, city and area names built by loadAccountData. isUnchanged compares the
     * region text against this baseline.
     */
    private String regionName = "";
    /**
     * Set when the launching intent carries URI call parameters. confirmExit then posts a
     * WebViewEvent, and a successful save dispatches the address to the top web view.
     */
    private boolean fromWeb;

    /**
     * 外部使用，打开收货地址编辑界面
     *
     * @param context
     */
    public static void start(Context context, SimpleCallback callback) {
        // The callback is stored before the launch so it is already in place when the new instance
        // is destroyed.
        ContactWayActivity.callback = callback;
        CommonUtils.startActivityInNewTask(context, ContactWayActivity.class);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. Unlike start, this leaves the
     * static callback untouched.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ContactWayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    /**
     * The base onDestroy runs first, then the static callback runs once and is cleared. An
     * exception from the callback is printed and swallowed, so the field is still reset to null.
     */
    protected void releaseCallback() {
        super.onDestroy();
        try {
            if (callback != null)
                callback.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback = null;
    }

    @Override
    public void onDestroy() {
        // Destruction is routed through releaseCallback, which is where super.onDestroy is called.
        releaseCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initialize calls super.onCreate, so the base setup still runs before the views are
        // looked up.
        initialize(savedInstanceState);
    }

    /**
     * The WebViewEvent is posted before the unchanged check, whether or not the screen then
     * closes. With edits present, the leave dialog gets a fresh callback on each call; otherwise
     * the base back handling runs at once.
     */
    public void confirmExit() {
        if (fromWeb) {
            EventBus.getDefault().post(
                    new WebViewEvent(14, "user/address", "", ""));
        }
        if (!isUnchanged()) {
            leaveDialog.setClickCallback(new XiuAlertDialog.ClickCallback() {

                @Override
                public void onOk() {
                    // The qualified super call reaches the activity's inherited back handling from
                    // inside the anonymous callback.
                    ContactWayActivity.super.onBackPressed();
                    leaveDialog.dismiss();
                }

                @Override
                public void onCancle() {
                    leaveDialog.dismiss();
                }
            });
            leaveDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    public void initialize(Bundle savedInstanceState) {
        // Base onCreate must run first so that initViews can find its views and titleBarCommon.
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();
        // The address database is opened before loadAccountData, which resolves region ids to
        // names through the same AddressController.
        AddressController.getInstance().openAddressDatabase(
                getApplicationContext());
        // 加载账号信息
        loadAccountData();

        // Stored values show at once, and the form is filled again when the server fetch finishes.
        // That second load overwrites any text typed in the meantime and resets the region ids.
        UserProfileController.getInstance().fetchAddressWithCallback(this,
                new FinishCallback() {

                    @Override
                    public void onFinish() {
                        loadAccountData();
                    }
                });
    }

    private void readIntent() {
        boolean hasIntentParam = IntentParamHelper
                .hasUriCallParams(getIntent());
        // This is the only place fromWeb becomes true; otherwise it keeps its default of false.
        if (hasIntentParam) {
            fromWeb = true;
        }


    }


    public int getLayoutId() {
        return R.layout.layout_contact_way;
    }

    /**
     * 初始化UI界面
     */
    private void initViews() {
        titleBarCommon.setTitle(R.string.contact_info);
        saveButton = (Button) findViewById(R.id.btnSave);
        targetNameEdit = (EditText) findViewById(R.id.et_address_target_name);
        detailEdit = (EditText) findViewById(R.id.et_address_detail);
        zipcodeEdit = (EditText) findViewById(R.id.et_address_zipcode);
        phoneEdit = (EditText) findViewById(R.id.et_address_phone_number);
        regionLayout = (RelativeLayout) findViewById(R.id.rl_shengshiqu);
        regionText = (TextView) findViewById(R.id.tv_shengshiqu_content);
        // Created once here and reused by every confirmExit call.
        leaveDialog = new XiuAlertDialog(this, R.string.prompt,
                R.string.promote_address_leave_with_unsave);
        bindListeners();
    }

    /**
     * 选择省市区地区
     */
    private void showRegionPicker() {
        // The picker opens at the current ids. onAreaChanged previews each intermediate choice in
        // the region text, and onAreaResult either commits the new ids or rolls back.
        new AreaPickerDialog(ContactWayActivity.this, provinceId, cityId, areaId) {

            @Override
            public void onAreaResult(boolean changed, int newShengId, int newShiId, int newQuId, String newShengName, String newShiName, String newQuName) {
                if (changed) { // 地址发生变动时，更新显示数据
                    Logger.debug(TAG, "-->shengId:" + newShengId + "-->shiId:"
                            + newShiId + "-->quId:" + newQuId);
                    // Commits the picked ids. regionName keeps the stored value, so isUnchanged
                    // treats the new region text as an unsaved change.
                    provinceId = newShengId;
                    cityId = newShiId;
                    areaId = newQuId;
                    // The names are joined with no separator, the same way loadAccountData builds
                    // regionName.
                    String newShengShiQuName = newShengName + newShiName
                            + newQuName;
                    setColoredText(regionText, newShengShiQuName);

                } else { // 地址没发生变动时，恢复最初的数据状态
                    // Restores regionName from loadAccountData rather than the last previewed
                    // text, and the ids it was built from.
                    provinceId = account.getProvinceId();
                    cityId = account.getCityId();
                    areaId = account.getAreaId();
                    setColoredText(regionText, regionName);
                }
            }

            @Override
            public void onAreaChanged(String newShengName, String newShiName,
                          String newQuName) {
                // This only previews the choice; the ids stay untouched until onAreaResult.
                String newFullName = newShengName + newShiName + newQuName;
                setColoredText(regionText, newFullName);
            }

        }.show();
    }

    /**
     * 绑定UI界面监听器
     */
    private void bindListeners() {
        regionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If onMethodEnter returns true, onIntercept is called in place of the body.
                // Otherwise the body runs and onMethodExit is reported after it. The same pattern
                // wraps each click handler below.
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$4", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$4", this, "onClick",
                            new Object[]{v}, "V");
                } else {
                    // 选择省市区
                    showRegionPicker();
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$4", this,
                            "onClick", new Object[]{v}, "V");
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$5", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$5", this, "onClick",
                            new Object[]{v}, "V");
                } else {
                    // 保存资料
                    saveAddress();
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$5", this,
                            "onClick", new Object[]{v}, "V");
                }
            }

        });
        // The text is re-applied on focus loss so setColoredText recolours the field: red when
        // filled, black and cleared when it is empty or the literal "null".
        targetNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setColoredText(targetNameEdit, targetNameEdit.getText()
                            .toString());
                }

            }
        });
        detailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setColoredText(detailEdit, detailEdit.getText().toString());
                }

            }
        });
        zipcodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setColoredText(zipcodeEdit, zipcodeEdit.getText()
                            .toString());
                }

            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setColoredText(phoneEdit, phoneEdit.getText().toString());
                }

            }
        });

        // The title bar back arrow goes through confirmExit, so unsaved edits trigger the leave
        // dialog.
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$10", this,
                        "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$10", this,
                            "onClick", new Object[]{view}, "V");
                } else {
                    confirmExit();
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$10", this,
                            "onClick", new Object[]{view}, "V");
                }
            }
        });

    }

    /**
     * 加载账号资料
     */
    private void loadAccountData() {
        // The store is read again on each call, so the reload after the server fetch sees
        // refreshed values. The instance is kept in account for the picker rollback and for the
        // success path of saveAddress.
        account = AccountInfoStore.getInstance(getApplicationContext());

        setColoredText(targetNameEdit, account.getTargetName());
        setColoredText(detailEdit, account.getDetail());
        setColoredText(zipcodeEdit, account.getZipcode());
        setColoredText(phoneEdit, account.getPhone());

        // 显示省市区信息
        provinceId = account.getProvinceId();
        cityId = account.getCityId();
        areaId = account.getAreaId();

        AddressController addressController = AddressController.getInstance();
        String shengName = addressController.getRegionName(provinceId);
        String shiName = addressController.getRegionName(cityId);
        String quName = addressController.getRegionName(areaId);
        // Example: province "P", city "C" and area "A" give "PC" + "A" = "PCA". This string is
        // both displayed and kept as the baseline for isUnchanged.
        regionName = shengName + shiName + quName;
        setColoredText(regionText, regionName);
    }

    /**
     * 设置显示文本，字符串为空时清空文本并使用黑色，
     * 否则使用红色显示
     *
     * @param textView
     * @param text
     */
    private void setColoredText(final TextView textView, final String text) {
        // Exceptions from the skin manager or setText are printed and otherwise ignored.
        try {
            // An empty string and the literal "null" both count as no value, so a stored "null"
            // shows as an empty black field rather than as the word.
            if (!TextUtils.isEmpty(text) && !text.equals("null")) {
                SkinManager.getInstance().setTextColorRes(textView, R.color.red_b);
                textView.setText(text);
            } else {
                SkinManager.getInstance().setTextColorRes(textView, R.color.black_b);
                textView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存用户地址
     */
    private void saveAddress() {
        try {
            final String targetName = targetNameEdit.getText().toString();
            final String detail = detailEdit.getText().toString();
            final String zipcode = zipcodeEdit.getText().toString();
            final String phone = phoneEdit.getText().toString();
            // The region is read from the displayed text, so it is empty whenever setColoredText
            // has cleared it.
            final String region = regionText.getText().toString();
            // Checks run in this order and stop at the first failure with a toast: network, name,
            // detail, empty zipcode, zipcode length of exactly 6, empty phone, phone format,
            // region text. Example: zipcode "12345" passes the empty check and then fails on
            // length 5.
            boolean network = NetworkUtil.isNetworkAvailable(this);
            if (!network) {
                ToastUtils.showToast(ContactWayActivity.this, "网络连接失败，请检查网络设置");
                return;
            } else if (StringUtils2.isEmpty(targetName)) {
                ToastUtils.showToast(ContactWayActivity.this, " 请输入收货人姓名哦~");
                return;
            } else if (StringUtils2.isEmpty(detail)) {
                ToastUtils.showToast(ContactWayActivity.this, " 请输入详细地址哦~");
                return;
            } else if (StringUtils2.isEmpty(zipcode)) {
                ToastUtils.showToast(ContactWayActivity.this, " 请输入收货人邮编哦~");
                return;
            } else if (zipcode.length() != 6) {
                ToastUtils.showToast(ContactWayActivity.this, " 请输入正确的收货人邮编哦~");
                return;
            } else if (StringUtils2.isEmpty(phone)) {
                ToastUtils.showToast(ContactWayActivity.this, " 请输入收货人联系电话哦~");
                return;
            } else if (!StringUtil.isPhoneNumber(phone)) {
                ToastUtils.showToast(ContactWayActivity.this, "联系方式有误,请输入正确的手机号码.");
                return;
            } else if (StringUtils2.isEmpty(region)) {
                ToastUtils.showToast(ContactWayActivity.this, "请选择省市区哦~");
                return;
            }
            // The token is read from the store at submit time.
            final String token = AccountInfoStore.getInstance(
                    getApplicationContext()).getUserToken();

            // This loading dialog is dismissed in both onSuccess and onFailure.
            ProgressDialogManager.showLoadingWithListener(this, "正在保存",
                    new LoadingDialogListener());

            Logger.debug(TAG, "shengId:" + provinceId + "->shiId:" + cityId
                    + "-->quId:" + areaId);
            // The store's address-submitting flag is set to false before the request is sent.
            AccountInfoStore.getInstance(getApplicationContext())
                    .setAddressSubmitting(false);
            // The text values are captured as finals, but onSuccess reads provinceId, cityId and
            // areaId from the fields at the moment it runs.
            UserProfileController.getInstance().submitAddress(this, token,
                    targetName, detail, zipcode, phone, provinceId, cityId,
                    areaId, new UserProfileController.SaveCallback() {

                        @Override
                        public void onSuccess() {
                            ToastUtils.showToast(ContactWayActivity.this,
                                    "收货地址保存成功~");

                            // The store is updated only after the server accepts the address, so
                            // later loads and isUnchanged compare against what was saved.
                            account.setTargetName(targetName);
                            account.setDetail(detail);
                            account.setZipcode(zipcode);
                            account.setPhone(phone);
                            account.setProvinceId(provinceId);
                            account.setCityId(cityId);
                            account.setAreaId(areaId);
                            ProgressDialogManager.dismissDialog(ContactWayActivity.this);

                            if (fromWeb) {
                                // The reply uses the region text captured before submission,
                                // together with the numeric ids.
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(),
                                        "user/address",
                                        buildAddressJson(region, targetName, detail, zipcode, phone, provinceId, cityId, areaId));
                            }
                            // finish leads to onDestroy, which runs the static callback.
                            finish();
                        }


                        @Override
                        public void onFailure(String errorMsg) {
                            ProgressDialogManager.dismissDialog(ContactWayActivity.this);
                            // A fallback message is used when the server supplies none.
                            if (StringUtils2.isEmpty(errorMsg)) {
                                errorMsg = "保存失败~请重试";
                            }
                            ToastUtils.showToast(ContactWayActivity.this, errorMsg);
                        }
                    });
        } catch (Exception e) {
            // An exception thrown before or during submission is printed and no toast is shown.
            e.printStackTrace();
        }


    }

    /**
     * Builds the web reply: the text fields as strings and the three ids as numbers. If building
     * throws, it returns the initial empty value instead of JSON.
     */
    private String buildAddressJson(String region, final String targetName, final String detail,
                                    final String zipcode, final String phone, int provinceId, int cityId, int areaId) {
        String addressJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("address", region);
            jsonObject.put("recipient", targetName);
            jsonObject.put("phone_number", phone);
            jsonObject.put("postcode", zipcode);
            jsonObject.put("detail", detail);
            jsonObject.put("province", provinceId);
            jsonObject.put("city", cityId);
            jsonObject.put("area", areaId);
            addressJson = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return addressJson;
        }
        return addressJson;
    }

    /**
     * 检查地址是否未改变
     *
     * @return
     */
    private boolean isUnchanged() {
        // Compares the four text fields with the account store and the region text with
        // regionName. The result is true only when all five match.
        String targetName = targetNameEdit.getText().toString();
        String detail = detailEdit.getText().toString();
        String region = regionText.getText().toString();
        String zipcode = zipcodeEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        // 初始化：用户的备份数据
        AccountInfoStore account = AccountInfoStore
                .getInstance(getApplicationContext());
        boolean isten = StringUtil.isSameString(targetName,
                account.getTargetName());
        boolean isfen = StringUtil.isSameString(detail, account.getDetail());
        boolean isdif = StringUtil.isSameString(zipcode, account.getZipcode());
        boolean isyi = StringUtil.isSameString(phone, account.getPhone());
        boolean issan = StringUtil.isSameString(region, regionName);

        return isten && isfen && isdif && isyi && issan;
    }

}
