package com.velmefen.seeyou.ui.activity.my.myprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velmefen.seeyou.account.safe.bean.AccountBindingDeviceModel;
import com.velmefen.seeyou.account.safe.control.ObservableTimer;
import com.velmefen.seeyou.account.safe.event.AccountSafeEvent;
import com.oblatia.period.base.activity.PeriodBaseActivity;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 账号安全：列出登录过本账号的设备
 */
public class UserSafeActivity extends PeriodBaseActivity {
    private static final String EXTRA_FROM_BIND = "from_bind";

    private final List<String> devices = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    public static void enterActivity(Activity activity, boolean fromBind, Class<? extends Activity> target) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(EXTRA_FROM_BIND, fromBind);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (titleBarCommon != null) {
            titleBarCommon.setTitle("账号安全");
        }
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, devices);
        listView.setAdapter(adapter);
        setContentView(listView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ObservableTimer.getInstance().getDeviceList();
    }

    public void onEventMainThread(AccountSafeEvent event) {
        if (event.type == 0 && event.list != null) {
            devices.clear();
            for (Object item : event.list) {
                AccountBindingDeviceModel model = (AccountBindingDeviceModel) item;
                devices.add(model.getModel() + "  " + model.getLast_login_date() + "  " + model.getLast_login_ip());
            }
            adapter.notifyDataSetChanged();
        } else if (event.type == 4) {
            ObservableTimer.getInstance().getDeviceList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
