package com.oblatia.sdk.common.database.table;

import java.util.HashMap;

/**
 * Description: 一行的列名与文本值
 */
public class RowValues extends HashMap<String, String> {
}
