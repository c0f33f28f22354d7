package com.oblatia.framework.summer;

/**
 * The experiment ids the host is in.
 */
@ProtocolShadow("IABTest_Key")
public interface IABTest {
    String getExp();

    String getIsol();
}
