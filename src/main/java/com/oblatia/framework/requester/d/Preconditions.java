package com.oblatia.framework.requester.d;

/**
 * The requester's checks and type helpers (com.oblatia.framework.requester.util.Preconditions),
 * under the name the call adapters use.
 */
public class Preconditions extends com.oblatia.framework.requester.util.Preconditions {
}
