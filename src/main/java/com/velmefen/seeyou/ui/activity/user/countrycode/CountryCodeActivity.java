package com.velmefen.seeyou.ui.activity.user.countrycode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblatia.period.base.activity.PeriodBaseActivity;

/**
 * 选择国家/地区区号，选中后通过 CountryCodeListener 返回并关闭页面
 */
public class CountryCodeActivity extends PeriodBaseActivity {
    private static final String[][] COUNTRIES = {
            {"中国", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"},
            {"美国", "1"}, {"加拿大", "1"}, {"日本", "81"}, {"韩国", "82"}, {"新加坡", "65"},
            {"马来西亚", "60"}, {"泰国", "66"}, {"越南", "84"}, {"菲律宾", "63"}, {"印度尼西亚", "62"},
            {"澳大利亚", "61"}, {"新西兰", "64"}, {"英国", "44"}, {"法国", "33"}, {"德国", "49"},
            {"意大利", "39"}, {"西班牙", "34"}, {"俄罗斯", "7"}
    };

    private static CountryCodeCallbacks.CountryCodeListener listener;

    public static void start(Activity activity, CountryCodeCallbacks.CountryCodeListener countryCodeListener) {
        listener = countryCodeListener;
        activity.startActivity(new Intent(activity, CountryCodeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (titleBarCommon != null) {
            titleBarCommon.setTitle("选择国家和地区");
        }
        String[] labels = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            labels[i] = COUNTRIES[i][0] + "  +" + COUNTRIES[i][1];
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onSelected(COUNTRIES[position][0], COUNTRIES[position][1]);
                }
                finish();
            }
        });
        setContentView(listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            listener = null;
        }
    }
}
