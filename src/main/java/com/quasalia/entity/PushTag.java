/*
 * Carries a pair of tag strings, Tag and DelTag, with plain accessors and no checks on either
 * value.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class PushTag implements Serializable {
	private String Tag;
	private String DelTag;
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
	public String getDelTag() {
		return DelTag;
	}
	public void setDelTag(String delTag) {
		DelTag = delTag;
	}

	
	
}
