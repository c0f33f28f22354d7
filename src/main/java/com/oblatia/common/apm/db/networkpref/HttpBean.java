package com.oblatia.common.apm.db.networkpref;

import android.arch.persistence.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

/**
 * des：一次网络请求的性能指标
 */
@Entity
@Proguard
public class HttpBean extends MetricsBaseBean {
    public String url = "";
    public long startTime = 0;
    public long endTime = 0;
    public long totalMills = 0;
    public long firstPkg = 0;
    public long sentRequestAtMillis = 0;
    public long receivedResponseAtMillis = 0;
    public long dns = 0;
    public long tcp = 0;
    public long ssl = 0;
    public int httpCode = 0;
    public int errorCode = 0;
    public String contentType = "";
    public int netType = 0;
    public String simOperatorName = "";
    public String host = "";
    public String ip = "";
    public long responseBodyLength = 0;
    public long requestBodyLength = 0;
    public long totalByte = 0;
    public int method = 0;
    public int newType = 0;

    /**
     * The columns after id, in the table's order.
     */
    @Override
    public Object[] getData() {
        clearData();
        return new Object[]{url, startTime, endTime, totalMills, firstPkg, sentRequestAtMillis,
                receivedResponseAtMillis, dns, tcp, ssl, httpCode, errorCode, contentType, netType,
                simOperatorName, host, ip, responseBodyLength, requestBodyLength, totalByte, method, newType};
    }

    @Override
    public void clearData() {

    }

    @Override
    public String toString() {
        return String.format("http %s 时间：%sms,code: %s", url, totalMills, httpCode);
    }
}
