/*
 * Holds four key and secret strings as given, with plain accessors. toString is not overridden, so
 * printing an instance shows Object's default form and none of these values.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 调取淘宝SDK参数
 *
 */
public class TbConfigs {

	private String Key;

	/**
	 * The field and its accessors are spelled Secert, and a loader that matches by name must use
	 * that spelling.
	 */
	private String Secert;

	private String AndroidKey;

	private String AndroidSecret;

	public String getKey() {
		return Key;
	}

	public void setKey(String Key) {
		this.Key = Key;
	}

	public String getSecert() {
		return Secert;
	}

	public void setSecert(String Secert) {
		this.Secert = Secert;
	}

	public String getAndroidKey() {
		return AndroidKey;
	}

	public void setAndroidKey(String AndroidKey) {
		this.AndroidKey = AndroidKey;
	}

	public String getAndroidSecret() {
		return AndroidSecret;
	}

	public void setAndroidSecret(String AndroidSecret) {
		this.AndroidSecret = AndroidSecret;
	}

	public static ChangeQuickRedirect changeQuickRedirect;

}
