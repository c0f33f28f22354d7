package com.quasalia.utils;

/**
 * 主要占位
 */
public class Placeholder2 {
	
}
