/*
 * Default StatisticComponent implementation that keeps one CustomComponentDataModel keyed by page
 * key and component id. parseAttributeSets fills the model from the statistics XML attributes,
 * setComponentListItemPms replaces the list-item parameters, and setItemPos parses "row&col" or
 * "row" positions into it. Both attribute parsing and list-item updates push the merged component
 * and list-item parameters to StatisticsParamManager under the page key and component id.
 * getParsedData hands out the same model object, which CustomTextView reads back after each
 * update.
 */
package com.oblatia.ecobase.statistics.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.oblatia.ecobase.R;
import com.oblatia.ecobase.statistics.param.StatisticsParamManager;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 描 述：StatisticComponent 的默认实现类
 */

public class DefaultStatisticComponent implements StatisticComponent {

    private static final String ITEM_SEPARATOR = ">";

    private CustomComponentDataModel dataModel = new CustomComponentDataModel();

    public DefaultStatisticComponent(String pageKey, String componentID) {
        dataModel.mPageKey = pageKey;
        dataModel.mComponentID = componentID;
    }

    @Override
    public CustomComponentDataModel getParsedData() {
        return dataModel;
    }

    @Override
    public StatisticComponent getDefImpl() {
        return this;
    }

    @Override
    public void parseAttributeSets(Context context, AttributeSet attrs) {
        // Attributes are resolved with the application context from ApplicationHolder; the context
        // argument is not used.
        TypedArray typedArray = ApplicationHolder.getContext().obtainStyledAttributes(attrs,
                R.styleable.StatisticComponentAttrs);
        boolean hasAttr = typedArray != null && typedArray.getIndexCount() > 0;
        if (hasAttr) {
            int n = typedArray.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = typedArray.getIndex(i);
                // Each attribute found updates one model field. The source-id fallback and the
                // merged push below run once per attribute, so the last push reflects every
                // attribute read so far.
                if (attr == R.styleable.StatisticComponentAttrs_sa_page_source_id) {
                    dataModel.mPageSourceID = typedArray.getString(attr);
                } else if (attr == R.styleable.StatisticComponentAttrs_sa_model_name) {
                    dataModel.mModelName = typedArray.getString(attr);
                } else if (attr == R.styleable.StatisticComponentAttrs_sa_model_pos) {
                    dataModel.mModelPos = typedArray.getString(attr);
                } else if (attr == R.styleable.StatisticComponentAttrs_sa_action) {
                    dataModel.mSAAction = typedArray.getString(attr);
                } else if (attr == R.styleable.StatisticComponentAttrs_sa_pre_condition_group) {
                    dataModel.mConditionGroup = typedArray.getString(attr);
                } else if (attr == R.styleable.StatisticComponentAttrs_sa_component_model_params) {
                    String paramString = typedArray.getString(attr);
                    if (!TextUtils.isEmpty(paramString)) {
                        dataModel.mComponentModelParams.clear();
                        // The first and last characters are dropped as delimiters, the rest is
                        // split on ">", and each entry is split at its first "=". For example
                        // "{a=1>b=x=y}" gives a→"1" and b→"x=y"; entries with no "=" or with an
                        // empty key are skipped.
                        paramString = paramString.substring(1, paramString.length() - 1);
                        String[] params = paramString.split(ITEM_SEPARATOR);
                        if (params.length > 0) {
                            for (String keyValue : params) {
                                int index = keyValue.indexOf("=");
                                if (index > 0) {
                                    dataModel.mComponentModelParams.put(keyValue.substring(0, index), keyValue.substring(index + 1, keyValue.length()));
                                }
                            }
                        }
                        Map<String, String> merge = new HashMap<>();
                        merge.putAll(dataModel.mComponentModelParams);
                        StatisticsParamManager.getInstance().putComponentData(dataModel.mPageKey, dataModel.mComponentID, merge);
                    }
                } else if (attr == R.styleable.StatisticComponentAttrs_sa_goods_item_id) {
                    dataModel.mItemID = typedArray.getString(attr);
                }
                // Until an sa_page_source_id attribute has been read, the source id falls back to
                // the "page_info_source_id" page-info value that StatisticsParamManager holds for
                // this page key.
                if (TextUtils.isEmpty(dataModel.mPageSourceID)) {
                    dataModel.mPageSourceID =
                            StatisticsParamManager.getInstance().getPageInfoValue(dataModel.mPageKey,
                            "page_info_source_id");
                }
                // merge component model params and list item params
                Map<String, String> merge = new HashMap<>();
                // List-item params are added after component params, so on a shared key the
                // list-item value wins.
                if (dataModel.mComponentModelParams != null){
                    merge.putAll(dataModel.mComponentModelParams);
                }
                if (dataModel.mListItemPms != null) {
                    merge.putAll(dataModel.mListItemPms);
                }
                StatisticsParamManager.getInstance().putComponentData(dataModel.mPageKey, dataModel.mComponentID, merge);
            }
        }
        // The TypedArray is recycled whether or not it held any attribute.
        if (typedArray != null) {
            typedArray.recycle();
        }
    }

    @Override
    public void setComponentListItemPms(Map<String, String> listItemPms) {
        // A null map is ignored and keeps the old list-item params; a non-null map replaces them
        // entirely. For example, component params {a=1} with list params {a=2,b=3} push {a=2,b=3}.
        if (listItemPms != null) {
            dataModel.mListItemPms.clear();
            dataModel.mListItemPms.putAll(listItemPms);
            Map<String, String> merge = new HashMap<>();
            if (dataModel.mComponentModelParams != null){
                merge.putAll(dataModel.mComponentModelParams);
            }
            merge.putAll(dataModel.mListItemPms);
            StatisticsParamManager.getInstance().putComponentData(dataModel.mPageKey, dataModel.mComponentID, merge);
        }
    }

    @Override
    public void setItemPos(String pos) {
        // A null or empty position is ignored. "3&2" gives row 3, position 3 and column 2; "4"
        // gives row 4, position 4 and column 0. Parsing stops at the first non-number, so "3&x"
        // sets row and position to 3 but keeps the old column.
        if (!TextUtils.isEmpty(pos)) {
            int index = pos.indexOf(CustomTextView.POS_FORMAT_SEPARATOR);

            if (index != -1) {
                try {
                    dataModel.mItemRow = Integer.valueOf(pos.substring(0, index));
                    dataModel.mItemPos = Integer.valueOf(dataModel.mItemRow);
                    dataModel.mItemCol = Integer.valueOf(pos.substring(index + 1, pos.length()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    dataModel.mItemRow = Integer.valueOf(pos);
                    dataModel.mItemPos = Integer.valueOf(dataModel.mItemRow);
                    dataModel.mItemCol = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
