package com.oblatia.ecobase.statistics.components;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics attributes of one view, as read from its layout attributes: page and component keys,
 * the module it belongs to, its action, condition group and extra parameters, and its row /
 * column / position in a list.
 */
public class CustomComponentDataModel {
    public String mPageKey;
    public String mComponentID;
    public String mItemID;
    public String mPageSourceID;
    public String mModelName;
    public String mModelPos;
    public String mSAAction;
    public String mConditionGroup;
    public Map<String, String> mComponentModelParams = new HashMap<>();
    public Map<String, String> mListItemPms = new HashMap<>();
    public int mItemRow;
    public int mItemCol;
    public int mItemPos;
}
