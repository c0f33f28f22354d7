/*
 * Lists the top-level regions from the bundled region data and opens the city page for the tapped
 * one. It begins a province, city, hospital sequence: HospitalActivity's change-city action starts
 * it, each tap opens HospitalCityActivity with the row's id, and a HospitalEvent from the hospital
 * page closes it. Provinces load through TaskDispatcher from HospitalDataManager. An optional
 * static callback, set by the two-argument start, runs once when the page is destroyed.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velmefen.seeyou.account.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.CommonUtils;
import com.oblatia.framework.ui.callback.SimpleCallback;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import java.util.List;

/**
 * 地区选择页
 */
public class HospitalProvinceActivity extends PeriodBaseActivity implements View.OnClickListener{
    /**
     * Static; the one-argument start does not reset it, so an earlier callback stays until an
     * instance is destroyed.
     */
    public static SimpleCallback callback;
    private PullToRefreshListView listView;
    private HospitalAdapter adapter;
    private LoadingView loadingView;
    private List<HospitalRegion> provinces;


    /**
     * No extras are passed, because the page always lists every top-level region.
     */
    public static void start(Context context) {
        CommonUtils.startActivityPlain(context, HospitalProvinceActivity.class);
    }

    public static void start(Context context, SimpleCallback callback) {
        HospitalProvinceActivity.callback = callback;
        CommonUtils.startActivityPlain(context, HospitalProvinceActivity.class);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setup(savedInstanceState);
    }

    public void setup(Bundle savedInstanceState) {
        // Base onCreate runs before initViews and loadProvinces, which use titleBarCommon and the
        // views.
        super.onCreate(savedInstanceState);
        initViews();
        loadProvinces();
    }

    public int getLayoutId() {
        return R.layout.layout_my_hospital;
    }

    @Override
    public void onDestroy() {
        // All teardown goes through releaseCallback, which calls super.onDestroy.
        releaseCallback();
    }

    /**
     * Runs the stored callback when an instance is destroyed, then clears it.
     */
    protected void releaseCallback() {
        // Base teardown runs first, then the callback, which is cleared so it fires once.
        super.onDestroy();
        if (callback != null) {
            callback.run();
            callback = null;
        }
    }

    private void initViews() {
        titleBarCommon.setTitle(R.string.hospital_area);
        listView = (PullToRefreshListView) findViewById(R.id.pulllistview);
        // Pull-to-refresh is off; reloading is done by tapping the loading view.
        listView.setPullToRefreshEnabled(false);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnClickListener(this);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity$1",
                        this, "onItemClick", new Object[]{adapterView, view, index, id}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity$1",
                            this, "onItemClick", new Object[]{adapterView, view, index, id}, "V");
                    return;
                }
                // Passes the row's id as the city page's province id, using the start form without
                // a callback, so HospitalCityActivity's static callback is left unchanged.
                HospitalCityActivity.start(HospitalProvinceActivity.this, provinces.get(index).id);
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity$1",
                        this, "onItemClick", new Object[]{adapterView, view, index, id}, "V");
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity",
                this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity",
                    this, "onClick", new Object[]{view}, "V");
            return;
        }
        int id = view.getId();
        // A tap on the loading view, the only view registered here, runs the province load again.
        if (id == R.id.loadingView) {
            loadProvinces();
        }
        AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalProvinceActivity",
                this, "onClick", new Object[]{view}, "V");
    }


    /**
     * 加载选择的省份
     */
    private void loadProvinces() {
        // No network check here, because getProvinces reads only the bundled asset data.
        loadingView.setStatus(this, 111101);
        TaskDispatcher.addTaskWithMsg(this, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                // getProvinces builds a new list on each call from the shared cache, so an empty
                // list means the asset held no top-level entries or could not be parsed.
                return HospitalDataManager.getInstance().getProvinces(getApplicationContext());
            }

            @Override
            public void onFinish(Object result) {
                loadingView.hide();
                // The cast assumes the task result is the list from getProvinces; the click
                // handler later indexes into it by row position.
                provinces = (List<HospitalRegion>) result;
                if (provinces != null && provinces.size() > 0) {
                    // false keeps the right arrow visible on each row.
                    adapter = new HospitalAdapter(HospitalProvinceActivity.this, provinces, false);
                    listView.getRefreshableView().setAdapter(adapter);
                } else {
                    // An empty result shows status 20200001; tapping the loading view then calls
                    // loadProvinces again.
                    loadingView.setStatus(HospitalProvinceActivity.this, 20200001);
                }
            }
        });

    }

    /**
     * 收到医院设置事件后关闭页面
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(HospitalEvent event) {
        // Closes this page once HospitalActivity has stored a chosen hospital and posted the
        // event.
        HospitalProvinceActivity.this.finish();
    }
}
