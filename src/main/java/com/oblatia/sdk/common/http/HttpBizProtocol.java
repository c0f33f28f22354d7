package com.oblatia.sdk.common.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Business-side values of a request: the headers (and the params a caller reads back) that
 * HttpHelper sends with it. Implementors provide one of getHeaders, buildHeaders or getParams; the
 * others hand on to it.
 */
public interface HttpBizProtocol {

    default Map<String, String> getHeaders() {
        return Chain.next(this, 0);
    }

    default Map<String, String> buildHeaders() {
        return Chain.next(this, 1);
    }

    default Map<String, String> getParams() {
        return Chain.next(this, 2);
    }

    /**
     * The header map HttpHelper sends.
     */
    default Map<String, String> generate() {
        return buildHeaders();
    }

    /**
     * Walks getHeaders -> buildHeaders -> getParams -> getHeaders until an implemented one answers.
     * With none implemented, an empty map comes back.
     */
    final class Chain {
        private static final ThreadLocal<int[]> DEPTH = new ThreadLocal<int[]>() {
            @Override
            protected int[] initialValue() {
                return new int[1];
            }
        };

        private Chain() {
        }

        static Map<String, String> next(HttpBizProtocol protocol, int from) {
            int[] depth = DEPTH.get();
            if (depth[0] >= 3) {
                return new HashMap<String, String>();
            }
            depth[0]++;
            try {
                switch (from) {
                    case 0:
                        return protocol.buildHeaders();
                    case 1:
                        return protocol.getParams();
                    default:
                        return protocol.getHeaders();
                }
            } finally {
                depth[0]--;
            }
        }
    }

    /**
     * Builds the headers again, so a retried request goes out with fresh values.
     */
    default void refresh() {
        buildHeaders();
    }
}
