/*
 * A string-body protocol reporting PUT, which buildRequest turns into a FormBodyRequest instead of
 * the BodyRequest used for POST.
 */
package com.oblatia.sdk.common.http;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * Body请求，getMethod返回METHOD_PUT
 *
 */
public class FormProtocol extends BodyProtocol {

    public static ChangeQuickRedirect patchRedirect31;
    public FormProtocol(String body, Map<String, String> params) {
        super(body, params);
    }

    @Override
    public int getMethod() {
        return Protocol2.METHOD_PUT;
    }
}
