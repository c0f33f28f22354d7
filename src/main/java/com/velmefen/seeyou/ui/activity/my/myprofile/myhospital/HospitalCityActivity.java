/*
 * Lists the cities under one province, whose id comes from the "id" intent extra, and opens the
 * hospital page for the tapped city. Cities load through TaskDispatcher from HospitalDataManager's
 * bundled region data. A tap turns off HospitalActivity's static same-city flag before launching
 * it, so the hospital page shows the plain title. The page finishes when a HospitalEvent arrives,
 * and an optional static callback runs once when it is destroyed.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velmefen.seeyou.account.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.callback.SimpleCallback;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import java.util.List;

/**
 * 地区选择页
 */
public class HospitalCityActivity extends PeriodBaseActivity implements View.OnClickListener {

    /**
     * 0 when the extra is missing, which getCities matches against top-level entries, so the page
     * would then list provinces.
     */
    private int provinceId;
    /**
     * Static; only the three-argument start sets it, and the two-argument start leaves any earlier
     * value in place.
     */
    public static SimpleCallback callback;
    private PullToRefreshListView listView;
    private HospitalAdapter adapter;
    private LoadingView loadingView;
    private List<HospitalRegion> cities;

    public static void start(Context context, int provinceId) {
        Intent intent = new Intent(context, HospitalCityActivity.class);
        intent.putExtra("id", provinceId);
        context.startActivity(intent);
    }

    public static void start(Context context, int provinceId, SimpleCallback callback) {
        HospitalCityActivity.callback = callback;
        Intent intent = new Intent(context, HospitalCityActivity.class);
        intent.putExtra("id", provinceId);
        context.startActivity(intent);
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

    @Override
    public void onDestroy() {
        releaseCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setup(savedInstanceState);
    }


    public void setup(Bundle savedInstanceState) {
        // Base onCreate runs before initViews and loadCities, which use titleBarCommon and the
        // views.
        super.onCreate(savedInstanceState);
        provinceId = getIntent().getIntExtra("id", 0);
        initViews();
        loadCities();
    }

    public int getLayoutId() {
        return R.layout.layout_my_hospital;
    }

    private void initViews() {
        titleBarCommon.setTitle(R.string.select_area);
        listView = (PullToRefreshListView) findViewById(R.id.pulllistview);
        // Pull-to-refresh is off; reloading is done by tapping the loading view.
        listView.setPullToRefreshEnabled(false);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnClickListener(this);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalCityActivity$1",
                        this, "onItemClick", new Object[]{adapterView, view, index, id}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalCityActivity$1",
                            this, "onItemClick", new Object[]{adapterView, view, index, id}, "V");
                    return;
                }
                // The static config is changed in place, so the flag stays false for later
                // HospitalActivity launches that pass no config.
                HospitalActivity.config.isSameCity = false;
                // Starts HospitalActivity directly instead of through its start methods, so its
                // static callback and the rest of its config are left as they were.
                Intent intent = new Intent(context, HospitalActivity.class);
                // The tapped city's id becomes the hospital page's area id.
                intent.putExtra("id", cities.get(index).id);
                context.startActivity(intent);
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalCityActivity$1",
                        this, "onItemClick", new Object[]{adapterView, view, index, id}, "V");
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalCityActivity",
                this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalCityActivity", this,
                    "onClick", new Object[]{view}, "V");
            return;
        }
        int id = view.getId();
        // A tap on the loading view, the only view registered here, runs the city load again.
        if (id == R.id.loadingView) {
            loadCities();
        }
        AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.myhospital.HospitalCityActivity",
                this, "onClick", new Object[]{view}, "V");
    }


    /**
     * 加载选择的城市
     */
    private void loadCities() {
        // No network check here, because getCities reads only the bundled asset data.
        loadingView.setStatus(this, 111101);
        TaskDispatcher.addTaskWithMsg(this, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                // getCities always returns a list, empty when the province has no children or the
                // asset could not be parsed.
                return HospitalDataManager.getInstance().getCities(getApplicationContext(), provinceId);
            }

            @Override
            public void onFinish(Object result) {
                loadingView.hide();
                cities = (List<HospitalRegion>) result;
                if (cities != null && cities.size() > 0) {
                    // false keeps the right arrow visible on each row.
                    adapter = new HospitalAdapter(HospitalCityActivity.this, cities, false);
                    listView.getRefreshableView().setAdapter(adapter);
                } else {
                    // An empty result shows status 20200001; tapping the loading view then calls
                    // loadCities again.
                    loadingView.setStatus(HospitalCityActivity.this, 20200001);
                }
            }
        });
    }

    /**
     * 收到医院设置事件后关闭页面
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(HospitalEvent event) {
        // HospitalActivity posts HospitalEvent after storing a chosen hospital, so this page
        // closes once the choice is made.
        HospitalCityActivity.this.finish();
    }
}
