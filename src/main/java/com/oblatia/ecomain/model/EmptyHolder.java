package com.oblatia.ecomain.model;

/**
 * 什么东西都没有的空Holder
 */

public class EmptyHolder {

}
