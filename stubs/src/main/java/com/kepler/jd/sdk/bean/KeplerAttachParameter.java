// Stand-in for the JD Kepler SDK (not served by any registry): extra values attached to an opened page.
package com.kepler.jd.sdk.bean;

import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;

public class KeplerAttachParameter {
    /** Longest customer-info text the SDK carries. */
    public static final int MAX_CUSTOMER_INFO = 256;
    private String customerInfo;
    private int positionId;

    public void setCustomerInfo(String customerInfo) throws KeplerBufferOverflowException {
        if (customerInfo != null && customerInfo.length() > MAX_CUSTOMER_INFO) {
            throw new KeplerBufferOverflowException("customerInfo longer than " + MAX_CUSTOMER_INFO);
        }
        this.customerInfo = customerInfo;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public void setPositionId(int positionId) throws KeplerBufferOverflowException {
        if (positionId < 0) {
            throw new KeplerBufferOverflowException("positionId must not be negative");
        }
        this.positionId = positionId;
    }

    public int getPositionId() {
        return positionId;
    }
}
