/*
 * Performs blocking HTTP calls through URLConnection: GETs that return raw bytes or text, and
 * POSTs that send a multipart body or a form or JSON body. Each public method first passes its
 * arguments to PatchProxy with patchRedirect, and when the returned result reports isSupported,
 * that result is returned and the built-in code is skipped. Response text from fetchString and
 * both POST methods goes through readStream, which decodes UTF-8, joins lines and closes the
 * stream. Most failures are caught and printed inside each method, so callers get null or an empty
 * string instead of an exception.
 */
package com.oblatia.framework.share.sdk.http;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * http 帮助类
 */
public class HttpHelper implements HttpApi {

    /**
     * Handed to every PatchProxy.proxy call in this class; being public and static, one value is
     * shared by all instances and can be set from outside.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Applied as both read and connect timeout in postMultipart only; postForm and the GET methods
     * set no timeouts.
     */
    private final static int TIMEOUT_MS = 100000000;
    /**
     * Charset name sent in the Charset request header and used by readStream to decode response
     * bytes.
     */
    private final static String ENCODING = "utf-8";

    @Override
    public byte[] fetchBytes(String url) {
        // When the redirect handles the call, its result replaces the whole method body below; the
        // same check opens every method here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 13596, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // A null or empty URL returns null before any connection is opened.
        if (TextUtils.isEmpty(url))
            return null;
        ByteArrayOutputStream baos = null;
        InputStream in = null;
        byte[] buf = null;
        try {
            baos = new ByteArrayOutputStream();
            URLConnection con = new URL(url).openConnection();
            in = (InputStream) con.getContent();
            byte[] temp = new byte[4096];
            int count;
            // Copies in 4096-byte chunks until read returns -1; a 10000-byte body takes reads of
            // 4096, 4096 and 1808.
            while ((count = in.read(temp)) != -1) {
                baos.write(temp, 0, count);
            }
            // buf is set only after the whole body is read, so any exception during the copy makes
            // the method return null.
            buf = baos.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                if (in != null)
                    in.close();
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
            }
        }
        return buf;
    }

    @Override
    public String fetchString(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 13597, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Starts as an empty string, so a failed request returns "" rather than null, unlike
        // fetchBytes.
        String str = "";
        InputStream in = null;
        URLConnection con;
        try {
            con = new URL(url).openConnection();
            if (con != null) {
                con.connect();
                in = con.getInputStream();
                if (in != null) {
                    str = readStream(in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    private final static String BOUNDARY_PREFIX = "--";
    private final static String CRLF = "\r\n";

    @Override
    public String postMultipart(HashMap<String, byte[]> imgMaps, String url, HashMap<String, String> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgMaps, url, map}, this, patchRedirect, false, 13598, new Class[]{HashMap.class, String.class, HashMap.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // At least one text field is required; with a null or empty map nothing is sent, even when
        // file parts are given.
        if (map == null || map.size() == 0)
            return null;
        String result = null;
        // A fresh random UUID per request serves as the multipart boundary in the header and
        // between every part.
        String BOUNDARY = UUID.randomUUID().toString();
        HttpURLConnection con = null;
        DataOutputStream dos = null;
        StringBuffer sb = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setReadTimeout(TIMEOUT_MS);
            con.setConnectTimeout(TIMEOUT_MS);
            con.setDoInput(true);// 允许输入流
            con.setDoOutput(true);// 允许输出流
            con.setUseCaches(false);// 不允许使用缓存
            con.setRequestMethod("POST");// 请求方式
            con.setRequestProperty("Charset", ENCODING);// 设置编码
            con.setRequestProperty("connection", "keep-alive");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            dos = new DataOutputStream(con.getOutputStream());
            // Each text field becomes one part; key "id" with value "7" and boundary B is written
            // as "--B\r\nContent-Disposition: form-data; name=\"id\"\r\n\r\n7\r\n".
            for (String k : map.keySet()) {
                sb = new StringBuffer();
                sb.append(BOUNDARY_PREFIX).append(BOUNDARY).append(CRLF);
                sb.append("Content-Disposition: form-data; name=\"").append(k).append("\"").append(CRLF);
                sb.append(CRLF).append(map.get(k)).append(CRLF);
                dos.write(sb.toString().getBytes());
            }
            if (imgMaps != null && imgMaps.size() > 0) {
                Set<String> keys = imgMaps.keySet();
                for (String key : keys) {
                    sb = new StringBuffer();
                    // The file name sent is the current time in milliseconds, so parts written
                    // within the same millisecond carry the same name.
                    long m = System.currentTimeMillis();
                    sb.append(BOUNDARY_PREFIX).append(BOUNDARY).append(CRLF);
                    sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"; filename=\"").append(m).append("\"").append(CRLF);
                    sb.append(CRLF); // 参数头设置完以后需要两个换行，然后才是参数内容
                    dos.write(sb.toString().getBytes());
                    // The byte array is written unchanged, then CRLF closes the part before the
                    // next boundary.
                    dos.write(imgMaps.get(key));
                    dos.write(CRLF.getBytes());
                }
            }
            // The closing delimiter "--B--" ends the body; it must come after all text and file
            // parts.
            dos.write((BOUNDARY_PREFIX + BOUNDARY + BOUNDARY_PREFIX + CRLF).getBytes());
            dos.flush();
            // Only a 200 response is read; any other status leaves result null.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                result = readStream(con.getInputStream());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null)
                    dos.close();
                con.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String postForm(HashMap<String, String> map, String url, boolean isJson) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the type array
        // still declares boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map, url, new Byte(isJson ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13599, new Class[]{HashMap.class, String.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        HttpURLConnection con = null;
        DataOutputStream dos = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Charset", ENCODING);
            // isJson selects both this header and which body encoding is written below.
            con.setRequestProperty("Content-Type", isJson ? "application/json" : "application/x-www-form-urlencoded");
            con.setDoOutput(true);// 允许输出流
            con.setDoInput(true);// 允许输入流
            // With a null or empty map no output stream is opened and the POST is sent without a
            // body.
            if (map != null && map.size() > 0) {
                dos = new DataOutputStream(con.getOutputStream());
                if (isJson) {
                    // JSONObject built from the map yields an object of string values, e.g.
                    // {"a":"1"}.
                    dos.write(new JSONObject(map).toString().getBytes());
                } else {
                    StringBuilder sb = new StringBuilder();
                    Set<String> keys = map.keySet();
                    Iterator<String> iterator = keys.iterator();
                    // The first pair has no separator and every later pair is prefixed with "&",
                    // giving a=1&b=2; the size check above guarantees next() has an element here.
                    String key = iterator.next();
                    sb.append(key).append("=").append(map.get(key));
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        sb.append("&").append(key).append("=").append(map.get(key));
                    }
                    dos.write(sb.toString().getBytes());
                }
            }
            if (dos != null)
                dos.flush();
            // As in postMultipart, only a 200 response is read and any other status returns null.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                result = readStream(con.getInputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null)
                    dos.close();
                con.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String readStream(InputStream is) {
        // Static method, so no instance is passed and the static flag is true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{is}, null, patchRedirect, true, 13600, new Class[]{InputStream.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(is, ENCODING));
            String line = "";
            // readLine drops line terminators and lines are appended with nothing between them, so
            // a body of "a\nb" becomes "ab".
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes the stream it was given, so callers need not close it themselves.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If reading fails midway, the text read so far is returned.
        return sb.toString();
    }

}
