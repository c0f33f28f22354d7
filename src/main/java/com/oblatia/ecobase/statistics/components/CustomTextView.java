/*
 * A TextView that carries tracking data for one tracked component. The four-argument constructor
 * builds a component id from the page key and hashCode, reads the statistics XML attributes
 * through a DefaultStatisticComponent delegate, and copies the parsed model into its own fields.
 * Item positions and list-item parameters are forwarded to that delegate, and positions are then
 * copied back from its shared model. setOnClickListener registers the proxy that
 * ClickInterceptor.wrap builds around the listener, together with an action object exposing these
 * fields.
 */
package com.oblatia.ecobase.statistics.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.oblatia.ecobase.R;
import com.oblatia.ecobase.statistics.handler.ClickInterceptor;
import com.oblatia.ecobase.statistics.StatisticsAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 描 述：appcompat 包装 TextView，实现埋点组件功能
 */

public class CustomTextView extends AppCompatTextView implements StatisticComponent {
    public static final String TAG = CustomTextView.class.getSimpleName();

    public static final int TAG_KEY_ITEM_POS = 0;
    public static final int TAG_KEY_DELEGATE_VIEW = R.id.tag_sa_delegate_view;
    public static final String POS_FORMAT_SEPARATOR = "&";

    private int mItemRow;
    private int mItemCol;

    // 普通代理实现
    private StatisticComponent mDefImpl;

    private String mComponentID; // 对应 page_key & hashCode
    private String mPageSourceID;
    private String mPageKey;
    private String mConditionKey;
    private String mItemID;

    private String mModelPos;
    private String mModelName;
    private String mSAAction;

    private int mItemPos;

    private Map<String, String> mComponentModelParams;
    private Map<String, String> mListItemPms;

    private View source;

    /**
     * Every getter reads the current field when it is called, so later attribute parsing or
     * setItemPos changes what the interceptor sees. It carries no extras: getExtras returns null
     * and putExtras discards its argument.
     */
    private StatisticsAction mComponentModelInfo = new StatisticsAction() {

        @Override
        public String getEventId() {
            return mComponentID;
        }

        @Override
        public String getSource() {
            return mPageSourceID;
        }

        @Override
        public String getPageCode() {
            return mModelName;
        }

        @Override
        public String getActionType() {
            return mSAAction;
        }

        @Override
        public Map<String, Object> getExtras() {
            return null;
        }

        @Override
        public void putExtras(Map<String, Object> extras) {
        }

        // The item position is used when it is 0 or more; otherwise the fixed sa_model_pos
        // attribute is parsed. For example, mItemPos -1 with mModelPos "7" gives 7, while
        // mModelPos "x" fails to parse and -1 is returned.
        @Override
        public int getPriority() {
            int pos = mItemPos;
            if (pos < 0) {
                // 非列表项, 尝试使用固定位置属性
                if (!TextUtils.isEmpty(mModelPos)){
                    try {
                        pos = Integer.valueOf(mModelPos);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            return pos;
        }
    };

    /**
     * Only the four-argument constructor creates mDefImpl eagerly; setItemPos and
     * setComponentListItemPms create it on demand.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, String pageKey) {
        this(context, attrs, pageKey, null);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, String pageKey, View v) {
        this(context, attrs);
        // 此刻 mItemPos 是非法值, 使用默认值，
        mItemPos = -1;
        // Page key and hashCode are joined by "&". For example, page key "home" with hash 12345
        // gives "home&12345"; a null or empty key gives just "12345".
        mComponentID = TextUtils.isEmpty(pageKey) ? "" + hashCode() : pageKey + POS_FORMAT_SEPARATOR + hashCode();
        this.mPageKey = pageKey;
        // Starts as the view id read from attrs, or "-1" (View.NO_ID) when none is set; initValues
        // replaces it with a non-empty sa_pre_condition_group.
        mConditionKey = "" + getId();
        this.source = v;
        // The delegate is built after the page key and component id are set, so its model records
        // them. It must exist before parseAttributeSets, which calls mDefImpl directly.
        mDefImpl = getDefImpl();
        setClickable(true);
        setEnabled(true);
        parseAttributeSets(context, attrs);

    }

    @Override
    public void setItemPos(String pos) {
        getDefImpl().setItemPos(pos);
        // getParsedData is the delegate's own model, so whatever it holds after parsing is copied
        // here. When pos was empty or unparsable, the older or partly updated values are copied
        // instead.
        CustomComponentDataModel parsedData = getParsedData();
        if (parsedData != null) {
            mItemRow = parsedData.mItemRow;
            mItemCol = parsedData.mItemCol;
            mItemPos = parsedData.mItemPos;
        }
    }

    @Override
    public void setComponentListItemPms(Map<String, String> listPms) {
        getDefImpl().setComponentListItemPms(listPms);
    }

    @Override
    public CustomComponentDataModel getParsedData() {
        return mDefImpl.getParsedData();
    }

    @Override
    public StatisticComponent getDefImpl() {
        if (mDefImpl == null) {
            // A lazily built delegate takes whatever mPageKey and mComponentID hold at that
            // moment; with the one- or two-argument constructors both are still null.
            mDefImpl = new DefaultStatisticComponent(mPageKey, mComponentID);
        }
        return mDefImpl;
    }

    @Override
    public void parseAttributeSets(Context context, AttributeSet attrs) {
        mDefImpl.parseAttributeSets(context, attrs);
        initValues(getParsedData());
    }

    private void initValues(CustomComponentDataModel model){
        if (model == null) {
            return;
        }
        mPageSourceID = model.mPageSourceID;
        mModelPos = model.mModelPos;
        mModelName = model.mModelName;
        mSAAction = model.mSAAction;
        if (!TextUtils.isEmpty(model.mConditionGroup)) {
            mConditionKey = model.mConditionGroup;
        }
        mComponentModelParams = model.mComponentModelParams;
    }

    @Override
    public void setOnClickListener(@Nullable final View.OnClickListener l) {
        // This map is a snapshot taken at registration, unlike mComponentModelInfo, whose values
        // are read when the interceptor asks for them.
        Map<String, String> params = new HashMap<>();
        params.put("page_key", mPageKey);
        params.put("component_id", mComponentID);
        params.put("condition_key", mConditionKey);
        OnClickListener proxy = ClickInterceptor.wrap(l, "statistics_interceptor_before",
                mComponentModelInfo, params);
        super.setOnClickListener(proxy);
    }

}
