package com.oblatia.framework.http;

import android.text.TextUtils;

import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.Protocol2;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Prepares requests to the app's own servers: the body protocol every request carries, the
 * own-domain flag, and the Content-Signature header (HMAC-SHA1, hex, of the method and the sorted
 * parameters or body, keyed with the session token).
 */
public class RequestSigner {

    /**
     * The body of a request; an empty one when the caller has none. The common parameters travel
     * as headers, built by ProtocolParams.
     */
    public static Protocol2 addCommonParams(Protocol2 body, HttpBizProtocol params) {
        return body != null ? body : new Protocol2(new HashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Protocol2> T addCommonParams(String url, T body, HttpBizProtocol params) {
        applyRequestFlags(url, params);
        return body != null ? body : (T) new Protocol2(new HashMap<String, String>());
    }

    /**
     * Marks a ProtocolParams as going to an own (trusted) domain or not; only own domains get the
     * session headers.
     */
    public static HttpBizProtocol applyRequestFlags(String url, HttpBizProtocol params) {
        if (params instanceof ProtocolParams && url != null) {
            ((ProtocolParams) params).setOwnDomain(DomainManager.getInstance().isTrustedDomain(url));
        }
        return params;
    }

    /**
     * Signs the request: sets the Content-Signature of a ProtocolParams and returns the protocol to
     * send.
     */
    public static HttpBizProtocol signRequest(Protocol2 body, HttpBizProtocol params, int method) {
        if (!(params instanceof ProtocolParams)) {
            return params;
        }
        ProtocolParams protocol = (ProtocolParams) params;
        String key = protocol.getToken();
        String content = signContent(body, method);
        String signature = hmacSha1Hex(content, TextUtils.isEmpty(key) ? "" : key);
        if (signature != null) {
            protocol.setContentSignature(signature);
        }
        return protocol;
    }

    static String hmacSha1Hex(String content, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Mac mac = Mac.getInstance("HmacSHA1");
            // HMAC needs a key of at least one byte; the empty key is one zero byte, as in HMAC's
            // own zero padding.
            mac.init(new SecretKeySpec(keyBytes.length == 0 ? new byte[1] : keyBytes, "HmacSHA1"));
            byte[] digest = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    static String signContent(Protocol2 body, int method) {
        StringBuilder sb = new StringBuilder();
        sb.append(method);
        if (body == null) {
            return sb.toString();
        }
        String text = body.getBody();
        if (!TextUtils.isEmpty(text)) {
            sb.append('\n').append(text);
        }
        Map<String, String> fields = body.getParams();
        if (fields != null && !fields.isEmpty()) {
            for (Map.Entry<String, String> entry : new TreeMap<>(fields).entrySet()) {
                sb.append('\n').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
