/*
 * Defines the QA endpoints as ApiBase instances built from one base address resolved through
 * HostConfig, each paired with a method code handed unchanged to ApiBase.
 */
package com.oblatia.framework.qatest;

import com.oblatia.framework.http.api.ApiBase;

/**
 * QA测试 内部测试域名
 *
 */
public class QaTestUrl extends ApiBase {
    public final static String BASE_URL = com.oblatia.framework.http.api.HostConfig.standIn("http://qa-test.example/qa-test");
    public static QaTestUrl PKG_INFO_API = new QaTestUrl(BASE_URL + "/pkg_info.do", 1);
    public static QaTestUrl UMENG_API = new QaTestUrl(BASE_URL + "/umeng.do", 1);
    public static QaTestUrl BI_API = new QaTestUrl(BASE_URL + "/bi.do", 1);
    /**
     * HOMEPAGE_API passes method code 0, while the other three pass 1.
     */
    public static QaTestUrl HOMEPAGE_API = new QaTestUrl(BASE_URL + "/homepage.do", 0);

    public QaTestUrl(String apiUrl, int method) {
        super(apiUrl, method);
    }


}
