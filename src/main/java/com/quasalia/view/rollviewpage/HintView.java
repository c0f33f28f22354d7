/*
 * Page indicator contract: build for a page count and gravity, then mark the current page.
 */
package com.quasalia.view.rollviewpage;

/**
 * 自己实现的指示器 必须实现该接口
 */
public interface HintView
{
	public void setup(int count, int gravity);
	public void setCurrent(int current);
}
