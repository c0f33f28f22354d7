package com.oblatia.ecobase.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayResultDo implements Serializable {
    public String resultStatus;
    public String memo;

    public PayResultDo() {
    }

    /**
     * Reads an Alipay result string of the form "resultStatus={9000};memo={...};result={...}".
     */
    public PayResultDo(String payResult) {
        if (payResult == null) {
            return;
        }
        for (String part : payResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }
}
