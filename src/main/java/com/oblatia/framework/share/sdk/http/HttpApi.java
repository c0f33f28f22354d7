/*
 * Contract for fetching a URL as bytes or text, and for POSTing multipart or form fields and
 * getting the response text back.
 */
package com.oblatia.framework.share.sdk.http;

import java.util.HashMap;

public interface HttpApi {

    public byte[] fetchBytes(String url);

    public String fetchString(String url);

    public String postMultipart(HashMap<String, byte[]> byteMaps, String url, HashMap<String, String> map);

    public String postForm(HashMap<String, String> map, String url, boolean isJson);

}
