/*
 * Holds two colour value strings, FColourValue and BColourValue, exactly as set; nothing here
 * parses or checks the colour format.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class BackgroundsettingEntity {
public static ChangeQuickRedirect changeQuickRedirect;

	private String FColourValue;
	
	private String BColourValue;

	public String getBColourValue() {
		return BColourValue;
	}

	public void setBColourValue(String bColourValue) {
		BColourValue = bColourValue;
	}

	public String getFColourValue() {
		return FColourValue;
	}

	public void setFColourValue(String fColourValue) {
		FColourValue = fColourValue;
	}
	
	
}
