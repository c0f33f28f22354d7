/*
 * Shows a channel header dialog with a title and an image. loadChannelCommon uses the cached
 * SaleChannelCommomDo when one exists and otherwise fetches it. A successful fetch is cached
 * before it is shown, and a failed fetch calls checkNetwork and still shows the dialog from
 * defaults. applyHeader picks the image and title by type.
 */
package com.oblatia.ecomain.sale;

import android.text.TextUtils;

import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.SaleChannelCommomDo;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.contract.DialogView;
import com.oblatia.ecomain.model.SaleHomeModel;
import com.oblatia.framework.storage.SharedPreferencesUtil;

import java.io.Serializable;

public class SaleHomePresenter extends BasePresenter<DialogView> {


    public SaleHomePresenter(DialogView view) {
        super(view);
    }
    SaleHomeModel homeModel = new SaleHomeModel();
    public void loadChannelCommon(final long type) {
        SaleChannelCommomDo dialogData = homeModel.getSaleChannelCommomCache();
        if (dialogData != null){
            applyHeader(dialogData,type);
        } else {
            fetchChannelCommon(type);
        }
    }

    public void fetchChannelCommon(final long type) {

        homeModel.loadChannelCommomData(type,
                new ReLoadCallBack() {
            @Override
            public void loadSyccess(String tag, Serializable data) {
                onChannelCommonLoaded(tag, (SaleChannelCommomDo) data);
            }
            public void onChannelCommonLoaded(String tag, SaleChannelCommomDo data) {
                // Saving first lets later loadChannelCommon calls skip the network.
                homeModel.saveSaleChannelCommomCache(data);
                applyHeader(data, type);
            }

            @Override
            public void loadFail(int errorCode, String message) {
                checkNetwork();
                applyHeader(null, type);
            }

            @Override
            public Class<SaleChannelCommomDo> getDataClass() {
                return SaleChannelCommomDo.class;
            }

        });
    }

    private void applyHeader( SaleChannelCommomDo data, long type) {
        String target = "";
        if (data != null) {
            // Type 1 uses head_image and every other type uses head_special_image. Null data gives
            // an empty image.
            target = type == 1L ? data.head_image : data.head_special_image;
        }
        //title
        String title = "";
        // Type 3 ignores the response for the title: it uses the stored top_title, or the
        // eco_brand string when that is empty.
        if (type == 3L) {
            String brand = SharedPreferencesUtil.getString("top_title", getContext());
            if (TextUtils.isEmpty(brand)) {
                brand = getContext().getResources().getString(R.string.eco_brand);
            }
            title = brand;
        } else {
            if (data != null) {
                title = TextUtils.isEmpty(data.head_title) ? getContext().getResources().getString(R.string.eco_default_title) : data.head_title ;
            } else {
                title = getContext().getResources().getString(R.string.eco_default_title);
            }
        }
        getView().showDialog(title, target);
    }
}
