/*
 * Holds one switch entry as an int Type, an int Value and two text contents, with plain accessors
 * and no toString of its own; the ints read 0 and the texts null until set.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 各个版块开关
 *
 */
public class Switch {

	private int Type;

	private int Value;

	private String Content2;

	private String Content1;

	public int getType() {
		return Type;
	}

	public void setType(int Type) {
		this.Type = Type;
	}

	public int getValue() {
		return Value;
	}

	public void setValue(int Value) {
		this.Value = Value;
	}

	public String getContent2() {
		return Content2;
	}

	public void setContent2(String Content2) {
		this.Content2 = Content2;
	}

	public String getContent1() {
		return Content1;
	}

	public void setContent1(String Content1) {
		this.Content1 = Content1;
	}

	public static ChangeQuickRedirect changeQuickRedirect;


}
