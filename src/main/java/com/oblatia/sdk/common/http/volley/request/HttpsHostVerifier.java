package com.oblatia.sdk.common.http.volley.request;

/**
 * The host name check used for https requests (same rules and host resolver as
 * StrictHostnameVerifier).
 */
public class HttpsHostVerifier extends StrictHostnameVerifier {
}
