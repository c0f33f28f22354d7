package com.oblatia.sdk.common.http;

/**
 * An api entry of a requester table (looked up by name).
 */
public interface HttpHeader extends ApiDefinition {
}
