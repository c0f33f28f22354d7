package com.oblatia.ecobase.common;

/**
 * 占位类
 */

public class Placeholder {
}
