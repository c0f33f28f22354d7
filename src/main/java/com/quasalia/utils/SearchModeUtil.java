package com.quasalia.utils;

/**
 * Channel codes ("ccode") of search traffic, sent with search requests and product jumps so the
 * server can tell where a search came from: the native result page, a result tab, or the entry
 * module (search_module_type) that opened the search.
 */
public class SearchModeUtil {
    public static final String CCODE_NATIVE_SEARCH = "sousuo_native";
    public static final String CCODE_SEARCH_PREFIX = "sousuo_";

    /**
     * The code of a result tab, by tab index; the native search has its own code.
     */
    public static String getCcode(int pageIndex, boolean isNativeSearch) {
        if (isNativeSearch) {
            return CCODE_NATIVE_SEARCH;
        }
        return CCODE_SEARCH_PREFIX + "tab" + pageIndex;
    }

    /**
     * The code of the module that started the search (search_module_type).
     */
    public static String getSearchMode(int moduleType, boolean isNativeSearch) {
        if (isNativeSearch) {
            return CCODE_NATIVE_SEARCH;
        }
        return CCODE_SEARCH_PREFIX + moduleType;
    }
}
