/*
 * Keeps the tab list and display settings for a special-price tab screen and runs its network
 * loads. Tabs are stored with setTabTags and read back by id through findTabIndex, getTabField and
 * getDefaultBackgroundUrl. Title, subtitle, footer, selected id and colours are plain stored
 * values. Each load method queues a task on TaskDispatcher. The task's onExcute fetches and parses
 * a BaseModel, and its onFinish receives that result as obj and reports to the given LoadCallBack
 * through loadSyccess or loadFail. The load methods never write to the stored fields.
 */
package com.oblatia.ecomain.datasource;

import android.text.TextUtils;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.api.UrlConstants;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabCategoryGoodModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.remote.SalesApi;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.NetworkUtil;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 特价分类仓库
 */
public class SpecialTabRepository {

    /**
     * Values for the field argument of getTabField: 1 selects the background image, 2 the name and
     * 3 the list style.
     */
    public final static int TAG_BG_IMAGE = 1;
    public final static int TAG_NAME = 2;
    public final static int MODE_ONE = 1;
    public final static int MODE_TWO = 2;
    public final static int TAG_LIST_STYLE = 3;

    /**
     * Stays null until setTabTags gets a non-empty list or getTabTags is called, so every reader
     * checks for null first.
     */
    private List<SpecialTabModel.TabTagModel> tabTags;
    private Context context;
    private Gson gson;
    private String title;
    private String subtitle;
    private String footer;
    private long selectedId;
    private String textColor;
    private String backgroundColor;


    public SpecialTabRepository(Context context) {
        this.context = context;
        GsonBuilder builder = new GsonBuilder();
        // Replaces Gson's default exclusion of transient and static fields with a set that also
        // drops final fields, so final model fields are skipped when parsing. Only
        // loadCategoryGoods uses this instance; fetchSpecialTab builds a default Gson instead.
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gson = builder.create();
    }

    public void setTabTags(List<SpecialTabModel.TabTagModel> tabTags) {
        // A null or empty input is ignored and keeps the current tabs rather than clearing them.
        if (tabTags == null || tabTags.size() <= 0) {
            return;
        }
        // The existing list object is reused, so a list obtained earlier from getTabTags sees the
        // new contents.
        if (this.tabTags == null) {
            this.tabTags = new ArrayList<>();
        } else {
            this.tabTags.clear();
        }
        this.tabTags.addAll(tabTags);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getFooter() {
        return footer;
    }

    /**
     * Returns the internal list itself rather than a copy. Creating it here when null means a
     * later setTabTags fills this same instance.
     */
    public List<SpecialTabModel.TabTagModel> getTabTags() {
        if (tabTags == null) {
            this.tabTags = new ArrayList<>();
        }
        return this.tabTags;
    }

    /**
     * Linear search that stops at the first tab with a matching id. It returns 0 both for a match
     * at index 0 and for no match or no tabs. For example, with ids [5, 8, 9], id 8 gives 1 and id
     * 7 gives 0.
     */
    public int findTabIndex(int id) {
        int result = 0;
        if (tabTags != null && tabTags.size() > 0) {
            for (int i = 0; i < tabTags.size(); i++) {
                if (id == tabTags.get(i).id) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public long getSelectedId() {
        return selectedId;
    }

    public String getTabField(int tabId, int field) {
        String result = "";
        if (tabTags != null && tabTags.size() > 0) {
            // The loop runs over a snapshot, so a change to tabTags while it runs does not affect
            // it.
            List<SpecialTabModel.TabTagModel> tags = new ArrayList<>(tabTags);
            for (SpecialTabModel.TabTagModel item : tags) {
                // The loop does not break, so with duplicate ids the last matching tab decides the
                // result. An unknown field value leaves it as "".
                if (item != null && item.id == tabId) {
                    if (field == TAG_BG_IMAGE) {
                        result = item.bg_image;
                    } else if (field == TAG_NAME) {
                        result = item.name;
                    } else if (field == TAG_LIST_STYLE) {
                        // Concatenating with "" turns list_style into text; for example, a style
                        // of 2 yields "2".
                        result = item.list_style + "";
                    }
                }
            }

            // A matching tab whose name or bg_image is null yields "" rather than null.
            if (result == null) {
                result = "";
            }
        }
        return result;
    }


    public void loadGoods(final String redid, final String cashbackid, final LoadCallBack<SpecialGoodsModel> callBack) {
        TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                return SalesApi.fetchSpecialGoods(context, redid, cashbackid);
            }

            @Override
            public void onFinish(Object obj) {
                if (callBack == null) {
                    return;
                }
                // A null obj sets result to true, but the check that follows still sends it to
                // loadFail. Success therefore needs a non-null model whose status is true, and the
                // data passed on may itself be null.
                boolean result = obj != null ? ((BaseModel) obj).status : true;
                if (obj != null && result) {
                    callBack.loadSyccess(((BaseModel<SpecialGoodsModel>) obj).data);
                } else {
                    // Every failure is reported with code -1 and the generic load_fail text,
                    // whatever the cause.
                    callBack.loadFail(-1, context.getResources().getString(R.string.load_fail));
                }
            }
        });
    }

    public void loadSpecialTab(final TreeMap<String, String> params, final LoadCallBack<SpecialTabModel> callBack) {

        TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                // The params map is sent to itemListCommonUrl as given.
                return fetchSpecialTab(context, params);
            }

            @Override
            public void onFinish(Object obj) {
                if (callBack == null) {
                    return;
                }
                // Same outcome rule as loadGoods: loadSyccess is called only when the parsed model
                // exists and its status is true.
                boolean result = obj != null ? ((BaseModel) obj).status : true;
                if (obj != null && result) {
                    callBack.loadSyccess(((BaseModel<SpecialTabModel>) obj).data);
                } else {
                    callBack.loadFail(-1, context.getResources().getString(R.string.load_fail));
                }
            }
        });
    }

    /**
     * Returns null when there is no network, the client returns null, the request is not
     * successful, the result is not a String, or any exception occurs. Exceptions are printed and
     * not rethrown.
     */
    private BaseModel<SpecialTabModel> fetchSpecialTab(Context ctx, TreeMap<String, String> params) {
        BaseModel<SpecialTabModel> model = null;
        try {
            if (NetworkUtil.isNetworkAvailable(ctx)) {
                Object obj = EcoApiClient.getInstance().requestUrlWithMap(UrlConstants.itemListCommonUrl, params, new HttpHelper());
                if (obj != null) {
                    HttpResult result = (HttpResult) obj;
                    if (result.isSuccess()) {
                        obj = result.getResult();
                        if (obj instanceof String) {
                            // A new default Gson is used here, so unlike the field gson it does
                            // not skip final fields.
                            model = new Gson().fromJson((String) obj, new TypeToken<BaseModel<SpecialTabModel>>() {
                            }.getType());
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Unlike the other loads, onFinish here does not check status. Any parsed model counts as
     * success, and only a null result is reported through loadFail.
     */
    public void loadCategoryGoods(final Map<String, String> params, final LoadCallBack<SpecialTabCategoryGoodModel> callBack) {
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                BaseModel<SpecialTabCategoryGoodModel> model = null;
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        Object obj = EcoApiClient.getInstance().getSpecialTabCategory(new HttpHelper(), context, params);
                        if (obj != null) {
                            HttpResult result = (HttpResult) obj;
                            if (result.isSuccess()) {
                                obj = result.getResult();
                                if (obj instanceof String) {
                                    // Uses the configured gson, so final fields of the category
                                    // model are left unset.
                                    model = gson.fromJson((String) obj, new TypeToken<BaseModel<SpecialTabCategoryGoodModel>>() {
                                    }.getType());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return model;
            }

            @Override
            public void onFinish(Object obj) {
                // Exceptions thrown inside the callback are caught and printed, so they never
                // reach TaskDispatcher.
                try {
                    if (callBack == null) return;
                    if (obj == null) {
                        callBack.loadFail(-1, context.getResources().getString(R.string.load_fail));
                    } else {
                        SpecialTabCategoryGoodModel model = ((BaseModel<SpecialTabCategoryGoodModel>) obj).data;
                        callBack.loadSyccess(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 所有商品统一使用同一种viewType
     */
    public int getViewType(SpecialTabCategoryGoodModel model) {
        return 1;
    }

    /**
     * Background picture for tabs without their own: the first tab's picture, or "" when none.
     */
    public String getDefaultBackgroundUrl() {
        // Tabs with a null or empty bg_image are skipped. For example, images "" and "a.png" give
        // "a.png".
        if (tabTags != null) {
            for (SpecialTabModel.TabTagModel item : new ArrayList<>(tabTags)) {
                if (item != null && !TextUtils.isEmpty(item.bg_image)) {
                    return item.bg_image;
                }
            }
        }
        return "";
    }

    /**
     * Tab text colour sent with the tabs; "" means the default colour.
     */
    public String getTextColor() {
        return textColor == null ? "" : textColor;
    }

    /**
     * Tab background colour sent with the tabs; "" means the default colour.
     */
    public String getBackgroundColor() {
        return backgroundColor == null ? "" : backgroundColor;
    }

    /**
     * Both colours are set together; null is allowed and read back as "" by the getters.
     */
    public void setTabColors(String textColor, String backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }
}
