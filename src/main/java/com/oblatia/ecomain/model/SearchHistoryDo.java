package com.oblatia.ecomain.model;

import com.oblatia.sdk.common.database.BaseDO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDo extends BaseDO implements Serializable {
    public String searchWord;
}
