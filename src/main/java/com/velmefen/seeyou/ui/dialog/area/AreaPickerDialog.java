package com.velmefen.seeyou.ui.dialog.area;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.velmefen.seeyou.account.controller.AddressController;
import com.oblatia.framework.ui.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区三级选择框，数据来自 AddressController 的地址库。
 * 每次选择变化回调 onAreaChanged；确定时回调 onAreaResult(true, ...)，取消时回调 onAreaResult(false, 原选择)。
 */
public abstract class AreaPickerDialog extends Dialog {
    private final int initProvinceId;
    private final int initCityId;
    private final int initAreaId;

    private Spinner provinceSpinner;
    private Spinner citySpinner;
    private Spinner areaSpinner;
    private List<Region> provinces = new ArrayList<Region>();
    private List<Region> cities = new ArrayList<Region>();
    private List<Region> areas = new ArrayList<Region>();
    private boolean resultSent;

    public AreaPickerDialog(Activity activity, int provinceId, int cityId, int areaId) {
        super(activity);
        this.initProvinceId = provinceId;
        this.initCityId = cityId;
        this.initAreaId = areaId;
    }

    public abstract void onAreaResult(boolean changed, int provinceId, int cityId, int areaId,
                                      String provinceName, String cityName, String areaName);

    public abstract void onAreaChanged(String provinceName, String cityName, String areaName);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择省市区");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout pickers = new LinearLayout(getContext());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        provinceSpinner = new Spinner(getContext());
        citySpinner = new Spinner(getContext());
        areaSpinner = new Spinner(getContext());
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        pickers.addView(provinceSpinner, weight);
        pickers.addView(citySpinner, new LinearLayout.LayoutParams(weight));
        pickers.addView(areaSpinner, new LinearLayout.LayoutParams(weight));
        root.addView(pickers);
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        Button ok = new Button(getContext());
        ok.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(weight));
        buttons.addView(ok, new LinearLayout.LayoutParams(weight));
        root.addView(buttons);
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Region province = selected(provinceSpinner, provinces);
                Region city = selected(citySpinner, cities);
                Region area = selected(areaSpinner, areas);
                resultSent = true;
                onAreaResult(true, code(province), code(city), code(area), name(province), name(city), name(area));
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                if (!resultSent) {
                    AddressController controller = AddressController.getInstance();
                    onAreaResult(false, initProvinceId, initCityId, initAreaId,
                            controller.getRegionName(initProvinceId), controller.getRegionName(initCityId),
                            controller.getRegionName(initAreaId));
                }
            }
        });

        provinces = AddressController.getInstance().getRootRegions();
        bind(provinceSpinner, provinces, initProvinceId);
        provinceSpinner.setOnItemSelectedListener(new SimpleSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cities = AddressController.getInstance().getChildRegions(code(selected(provinceSpinner, provinces)));
                bind(citySpinner, cities, initCityId);
                notifyChanged();
            }
        });
        citySpinner.setOnItemSelectedListener(new SimpleSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                areas = AddressController.getInstance().getSubRegions(code(selected(citySpinner, cities)));
                bind(areaSpinner, areas, initAreaId);
                notifyChanged();
            }
        });
        areaSpinner.setOnItemSelectedListener(new SimpleSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                notifyChanged();
            }
        });
    }

    private void notifyChanged() {
        onAreaChanged(name(selected(provinceSpinner, provinces)), name(selected(citySpinner, cities)),
                name(selected(areaSpinner, areas)));
    }

    private void bind(Spinner spinner, List<Region> regions, int selectedCode) {
        List<String> names = new ArrayList<String>();
        int selection = 0;
        for (int i = 0; i < regions.size(); i++) {
            names.add(regions.get(i).name);
            if (regions.get(i).code == selectedCode) {
                selection = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if (!regions.isEmpty()) {
            spinner.setSelection(selection);
        }
    }

    private static Region selected(Spinner spinner, List<Region> regions) {
        int position = spinner.getSelectedItemPosition();
        return position >= 0 && position < regions.size() ? regions.get(position) : null;
    }

    private static int code(Region region) {
        return region == null ? 0 : region.code;
    }

    private static String name(Region region) {
        return region == null ? "" : region.name;
    }

    private abstract static class SimpleSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
