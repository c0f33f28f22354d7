/*
 * Holds a Content text and a Link text with plain accessors. toString first asks PatchProxy for a
 * replacement result and builds its own text only when none is supported.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchingCopy {

	private String Content;

	private String Link;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	@Override
	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1158, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} else {
			// A field that is null prints as the word null inside the quotes, e.g.
			// SearchingCopy{Content='null', Link='null'}.
			return "SearchingCopy{" + "Content='" + Content + '\'' + ", Link='" + Link + '\'' + '}';
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;

}
