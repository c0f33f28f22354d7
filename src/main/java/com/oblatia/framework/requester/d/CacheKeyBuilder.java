package com.oblatia.framework.requester.d;

/**
 * The requester's cache keys (com.oblatia.framework.requester.util.CacheKeyBuilder), under the
 * name the file cache uses.
 */
public class CacheKeyBuilder extends com.oblatia.framework.requester.util.CacheKeyBuilder {
}
