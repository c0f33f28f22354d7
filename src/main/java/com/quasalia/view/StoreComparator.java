/*
 * Orders Store objects by getSortLetters: "@" before everything, "#" after everything, equal
 * special values as ties, and other letters by String.compareTo; compare delegates to
 * compareBySortLetters.
 */
package com.quasalia.view;

import com.quasalia.entity.Store;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

public class StoreComparator implements Comparator<Store>{
	 public static ChangeQuickRedirect patchRedirect;
	public int compare(Store o1, Store o2) {
		return compareBySortLetters(o1, o2);
	}
	
	public int compareBySortLetters(Store o1, Store o2){
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, patchRedirect, false, 5698, new Class[] { Store.class, Store.class }, Integer.TYPE);
    if (localPatchProxyResult.isSupported) {
      return ((Integer)localPatchProxyResult.result).intValue();
    }
		// Examples: "@" vs "#" gives -1, "#" vs "B" gives 1, "A" vs "B" gives a negative value; a
		// null on o1 that reaches compareTo throws NullPointerException.
		if (("@".equals(o1.getSortLetters()) || "#".equals(o1.getSortLetters()))
				&& o1.getSortLetters().equals(o2.getSortLetters())){
			return 0;
		}else if ("@".equals(o1.getSortLetters())
				|| "#".equals(o2.getSortLetters())){
			return -1;
		}else if("#".equals(o1.getSortLetters())
				|| "@".equals(o2.getSortLetters())){
			return 1;
		}else{
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
