package com.oblatia.framework.http;

import java.io.Serializable;
import java.util.List;

/**
 * The servers' envelope whose data is a list: data holds the raw JSON array, dataList the parsed
 * items.
 */
public class LingganDataListWrapper<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code = -1;
    public String message;
    public Object data;
    public List<T> dataList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
