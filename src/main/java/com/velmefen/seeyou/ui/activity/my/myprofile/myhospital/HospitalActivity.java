/*
 * Shows the hospitals of one area, whose id comes from the "id" intent extra, and saves the tapped
 * hospital to the account store. The start methods put the optional UI config and callback into
 * static fields before launching, so the new instance reads them from there rather than from the
 * intent. The config's isSameCity flag adds a change-city action to the title bar, and its
 * fromCircle flag decides whether the page closes after the sync reply. Hospitals load through
 * TaskDispatcher and HospitalDataManager; a tap stores the choice, posts a HospitalEvent and
 * starts a user sync whose success reply decides whether to finish.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.user.controller.UserSyncManager;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.callback.SimpleCallback;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 选择医院
 */
public class HospitalActivity extends PeriodBaseActivity implements View.OnClickListener {
    public static final String EVENT_SET_HOSPITAL = "SetHospitalEvent";
    private PullToRefreshListView listView;
    private HospitalAdapter adapter;
    private LoadingView loadingView;
    /**
     * Area id from the "id" extra, 0 when absent; it is used both for the hospital request and as
     * the saved hospital area id.
     */
    private int areaId;
    /**
     * Shared by every instance and replaced only when start gets a non-null config, so an earlier
     * caller's settings stay in effect otherwise; HospitalCityActivity also writes isSameCity on
     * it directly.
     */
    public static HospitalUiConfig config = new HospitalUiConfig();
    /**
     * Filled by loadHospitals when the task finishes; the item click handler indexes into it by
     * list position, and it is the same list handed to the adapter.
     */
    private List<HospitalRegion> hospitals;
    /**
     * Static, so only the latest start call's callback is kept.
     */
    public static SimpleCallback callback;

    /**
     * Passing a null config keeps whatever static config is already set, while the static callback
     * is reset to null.
     */
    public static void start(Context context, int areaId) {
        HospitalActivity.start(context, areaId, null, null);
    }


    /**
     * Only the area id travels in the intent; the callback and any non-null config are stored in
     * statics before startActivity so the new instance can read them.
     */
    public static void start(Context context, int areaId, HospitalUiConfig ui, SimpleCallback callback) {
        HospitalActivity.callback = callback;
        Intent intent = new Intent(context, HospitalActivity.class);
        intent.putExtra("id", areaId);
        if (ui != null) {
            config = ui;
        }
        context.startActivity(intent);
    }


    /**
     * Runs the stored callback when an instance is destroyed, including after finish() following
     * a successful selection, then clears it.
     */
    protected void releaseCallback() {
        // Base teardown runs first, then the callback, which is cleared so a later instance does
        // not run it again.
        super.onDestroy();
        if (callback != null) {
            callback.run();
            callback = null;
        }
    }

    @Override
    public void onDestroy() {
        // All teardown goes through releaseCallback, which itself calls super.onDestroy.
        releaseCallback();
    }

    public void setup(Bundle savedInstanceState) {
        // Base onCreate must run before initViews and loadHospitals, which use titleBarCommon and
        // the list and loading views.
        super.onCreate(savedInstanceState);
        areaId = getIntent().getIntExtra("id", 0);
        initViews();
        loadHospitals();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setup(savedInstanceState);
    }

    protected void handleRestart() {
        super.onRestart();
    }


    public int getLayoutId() {
        return R.layout.layout_my_hospital;
    }

    private void initViews() {
        // Same-city mode adds a right-side action that restarts the choice from the province list.
        if (config.isSameCity) {
            // 设置当前为同城医院
            titleBarCommon.setTitle(R.string.same_city_hospital).setRightTextRes(R.string.change_city).setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When onMethodEnter returns true, onIntercept is called and the handler
                    // returns without running its body; the same guard opens every click handler
                    // in this file.
                    if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalActivity$1",
                            this, "onClick", new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalActivity$1",
                                this, "onClick", new Object[]{view}, "V");
                        return;
                    }
                    HospitalProvinceActivity.start(HospitalActivity.this);
                    // This page finishes right after the province page starts, so it is not left
                    // open behind the new province, city and hospital sequence.
                    HospitalActivity.this.finish();
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalActivity$1",
                            this, "onClick", new Object[]{view}, "V");
                }
            });
        } else {
            titleBarCommon.setTitle(R.string.select_hospital);
        }
        listView = (PullToRefreshListView) findViewById(R.id.pulllistview);
        // Pull-to-refresh is off; a reload only happens by tapping the loading view, handled in
        // onClick.
        listView.setPullToRefreshEnabled(false);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnClickListener(this);
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalActivity$2",
                        this, "onItemClick", new Object[]{adapterView, view, index, id}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalActivity$2",
                            this, "onItemClick", new Object[]{adapterView, view, index, id}, "V");
                    return;
                }
                final Context context = getApplicationContext();
                // When offline, nothing is stored; a failure toast is shown and the handler
                // returns.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, "更换失败");
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalActivity$2",
                            this, "onItemClick", new Object[]{adapterView, view, index, id}, "V");
                    return;
                }
                AccountInfoStore store = AccountInfoStore.getInstance(context);
                // The list position maps straight onto hospitals, the list the adapter was built
                // from.
                HospitalRegion region = hospitals.get(index);
                store.setHospitalName(region.name);
                // Name and hospital id come from the tapped row, while the area id is this page's
                // areaId, not a field of the row.
                store.setHospitalAreaId(areaId);
                store.setHospitalId(region.id);
                // Posted before the sync starts, so listeners for HospitalEvent react whatever the
                // sync result turns out to be.
                EventBus.getDefault().post(new HospitalEvent());
                UserSyncManager.SyncCallback callback = new UserSyncManager.SyncCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            boolean isJoinRing;
                            // An empty reply closes the page at once, with no toast.
                            if (StringUtils2.isEmpty(data)) {
                                finish();
                                return;
                            }
                            JSONObject json = new JSONObject(data);
                            // optString and optBoolean give an empty string and false for missing
                            // keys, so a reply without "is_joined" counts as not joined and a
                            // reply without "hospital" shows no toast.
                            String text = json.optString("hospital");
                            isJoinRing = json.optBoolean("is_joined");
                            if (!StringUtils2.isEmpty(text)) {

                                ToastUtils.showToast(context, text);
                            }
                            // The page stays open only when fromCircle is set and the reply says
                            // not joined; for example fromCircle true with is_joined false keeps
                            // it open, and fromCircle false always finishes.
                            if (!config.fromCircle || isJoinRing) {
                                finish();
                            }

                        } catch (JSONException ex) {
                            // A reply that is not a JSON object ends here and leaves the page
                            // open.
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpResult result) {

                    }
                };
                UserSyncManager.getInstance().sync(callback);
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalActivity$2",
                        this, "onItemClick", new Object[]{adapterView, view, index, id}, "V");
            }
        };
        // The listener is set on the inner list returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        listView.getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalActivity", this,
                "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalActivity", this,
                    "onClick", new Object[]{view}, "V");
            return;
        }
        int id = view.getId();
        // Only the loading view is registered with this listener; tapping it retries the load.
        if (id == R.id.loadingView) {
            loadHospitals();
        }
        AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalActivity", this,
                "onClick", new Object[]{view}, "V");
    }


    /**
     * 加载医院列表
     */
    private void loadHospitals() {
        // Status 111101 is set before the network check; when offline it is replaced at once by
        // status 20200001 with a message saying the network is gone and asking for a tap on the
        // screen to reload.
        loadingView.setStatus(this, 111101);
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            loadingView.setStatus(this, 20200001, "咦？网络不见了 请检查网络连接后点击屏幕重新加载");
        } else {
            final HospitalActivity activity = this;
            TaskDispatcher.addTaskWithMsg(activity, "", new TaskDispatcher.TaskCallback() {
                @Override
                public Object onExcute() {
                    // getHospitals returns an empty list, never null, when the request fails, so
                    // the empty branch in onFinish also covers request and server errors.
                    return HospitalDataManager.getInstance().getHospitals(getApplicationContext(), areaId);
                }

                @Override
                public void onFinish(Object result) {
                    // The loading view is hidden first and shown again with status 20200001 only
                    // if no hospitals came back.
                    loadingView.hide();
                    try {
                        // The cast assumes the task result is the list from getHospitals; the
                        // catch below takes anything thrown while building the adapter.
                        hospitals = (List<HospitalRegion>) result;
                        if (hospitals != null && hospitals.size() > 0) {
                            // true makes the adapter hide the right arrow on every row.
                            adapter = new HospitalAdapter(activity, hospitals, true);
                            listView.getRefreshableView().setAdapter(adapter);
                        } else {
                            // The network is checked again because an empty list also results when
                            // the connection dropped during the request; in that case the
                            // no-network message replaces the plain status.
                            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                                loadingView.setStatus(activity, 20200001, "咦？网络不见了 请检查网络连接后点击屏幕重新加载");
                            } else {
                                loadingView.setStatus(activity, 20200001);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }
    }
}
