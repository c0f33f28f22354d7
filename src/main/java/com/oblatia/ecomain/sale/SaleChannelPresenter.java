/*
 * Loads a sale channel's brand list and its market sections through SaleChannelModel and pushes
 * the results to a BrandView. loaded is false while either request is in flight and true once its
 * callback runs. hasData records whether the latest market response had anything to display, and
 * the brand-failure path reads it. Success callbacks act only when the view is active and the
 * response tag matches the expected URL constant, so an answer for another URL is ignored.
 */
package com.oblatia.ecomain.sale;

import android.text.TextUtils;

import com.oblatia.ecobase.api.UrlConstants;
import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleMarketDo;
import com.oblatia.ecomain.contract.BrandView;
import com.oblatia.ecomain.model.SaleChannelModel;
import com.oblatia.framework.storage.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SaleChannelPresenter extends BasePresenter<BrandView> {

    public SaleChannelPresenter(BrandView view) {
        super(view);
    }

    SaleChannelModel channelModel = new SaleChannelModel();
    private boolean loaded;
    /**
     * Written only by the market load: cleared when that load starts, then set from its response.
     */
    private boolean hasData;

    public boolean getHasData() {
        return hasData;
    }

    public boolean getLoaded() {
        return loaded;
    }


    /**
     * 拉取品牌集合
     */
    public void loadChannelBrand(final boolean piping, final int page, long pageSize, long lastId) {
        loaded = false;
        channelModel.loadChannelBrandData(page, pageSize, lastId, new ReLoadCallBack() {
            @Override
            public void loadSyccess(String tag, Serializable data) {
                onChannelBrandLoaded(tag, (ChannelBrandListDo) data);
            }

            @Override
            public void loadFail(int errorCode, String message) {
                loaded = true;
                // On failure the view still gets null brand data. The load error is shown only
                // when piping and the last market load found nothing to display.
                if (getView().isViewActive()) {
                    getView().setBrandData((ChannelBrandListDo) null, piping);
                    if (piping) {
                        if (!hasData) {
                            getView().showLoadError(true);
                        }
                    }
                }
            }

            @Override
            public Class<ChannelBrandListDo> getDataClass() {
                return ChannelBrandListDo.class;
            }

            public void onChannelBrandLoaded(String tag, ChannelBrandListDo data) {
                loaded = true;

                if (getView().isViewActive() && UrlConstants.channelBrandUrl.equals(tag)) {
                    Map<String, String> params = new HashMap<>();
                    // The three style values are converted to text and sent to the view as one
                    // map, together with the brand data.
                    params.put("list_style_id", data.list_style_id + "");
                    params.put("switch_list_style_id", data.switch_list_style_id + "");
                    params.put("list_style_switch", data.list_style_switch + "");
                    getView().setBrandData(data, piping);
                    getView().setListStyle(params, piping);
                    //底部提示信息
                    if (lastId == 1) {
                        // lastId is the argument from this call: 1 shows the footer picture and
                        // next-update message, and any other value shows bottom_text with an empty
                        // picture.
                        getView().setFooter(data.footer_picture, data.next_update_msg);
                    } else {
                        getView().setFooter("", data.bottom_text);
                    }

                }

            }

        });
    }

    /**
     * The stored id wins over defaultStyle. With nothing stored (-1), defaultStyle is saved and
     * returned, for example 3 gives 3. A stored 7, with defaultStyle 5 and switchStyle 4, is
     * replaced by 8 and 8 is returned. A stored 5 with defaultStyle 3 returns 5.
     */
    private int resolveListStyleId(int defaultStyle, int switchStyle) {
        int id = defaultStyle;
        int cacheStyleId = SharedPreferencesUtil.getInt("channel_list_style_cache_id", getContext(), -1);
        if (cacheStyleId == -1) {
            SharedPreferencesUtil.putInt("channel_list_style_cache_id", defaultStyle, getContext());
        } else if (cacheStyleId == 7 && defaultStyle != 7 && switchStyle != 7) {
            //如果上次加载是特殊样式，本次加载是普通品牌卡片，则需要切换样式
            SharedPreferencesUtil.putInt("channel_list_style_cache_id", 8, getContext());
        }
        id = SharedPreferencesUtil.getInt("channel_list_style_cache_id", getContext(), 6);
        return id;
    }


    public void loadChannelMarket(final boolean piping, long pageSize, long lastId) {
        loaded = false;
        hasData = false;
        channelModel.loadChannelMarketData(pageSize, lastId, new ReLoadCallBack() {
            @Override
            public void loadSyccess(String tag, Serializable data) {
                onMarketLoaded(tag, (SaleMarketDo) data);
            }
            public void onMarketLoaded(String tag, SaleMarketDo data) {
                loaded = true;
                if (getView().isViewActive() && UrlConstants.channelMarketUrl.equals(tag)) {
                    applyMarketData(data, piping);
                }
            }

            @Override
            public void loadFail(int errorCode, String message) {
                loaded = true;
                if (getView().isViewActive()) {
                    applyMarketData(null, piping);
                }
            }

            @Override
            public Class<SaleMarketDo> getDataClass() {
                return SaleMarketDo.class;
            }


        });
    }

    private void applyMarketData(SaleMarketDo data, boolean piping) {
        // hasData is set before the view is touched. A failure passes null, so the view gets only
        // beginMarketUpdate and the empty view stays.
        hasData = hasMarketData(data);
        getView().beginMarketUpdate(piping);
        if (data != null) {
            getView().setBannerData(data.banner_data, data.banner_mask_picture, piping);
            getView().setSectionData(data.category_data, piping);
            getView().setShopWindowData(data.shopwindow_data, piping);
            if (data.h5_data != null) {
                getView().setCustomPage(data.h5_data.getSaleCusotmPageDo(), piping);
            }
        }
        if (hasData) {//有数据的时候隐藏无数据布局
            getView().hideEmptyView(piping);
        }
    }

    //检查market 返回数据中是否包含可以显示的数据，只要包含其中一个，都会返回
    private boolean hasMarketData(SaleMarketDo data) {
        boolean hasData = false;
        if (data != null) {
            // One non-empty source is enough. For example, an empty banner list, a null category
            // list and one shop window give true, as does a non-empty h5_url alone.
            if (data.banner_data != null && data.banner_data.size() > 0) {
                hasData = true;
            } else if (data.category_data != null && data.category_data.size() > 0 ||
                    (data.shopwindow_data != null && data.shopwindow_data.size() > 0)
                    || (data.h5_data != null && !TextUtils.isEmpty(data.h5_data.h5_url))) {
                hasData = true;
            }


        }
        return hasData;
    }
}
