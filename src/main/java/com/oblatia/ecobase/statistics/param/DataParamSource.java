/*
 * Supplies parameter maps; PageParamStore merges base, page, extra, then per-source-type maps,
 * later overriding earlier.
 */
package com.oblatia.ecobase.statistics.param;

import java.util.Map;

public interface DataParamSource {
    Map<String, String> getBaseParams();

    Map<String, String> getParamsForSource(int sourceType);

    Map<String, String> getPageParams();

    Map<String, String> getExtraParams();
}
