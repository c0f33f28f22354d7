/*
 * Holds keyword data from a reply: result and cat as lists of string lists, a tmall text and a
 * list of Subsection. The constructor fills result and cat with empty lists, so their getters
 * return non-null until a setter passes null, while magic stays null until set.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TaobaoSearchKeyword {
    private List<List<String>> result;
    private List<List<String>> cat;
    private String tmall;
    private List<Subsection> magic;

    public TaobaoSearchKeyword() {
        result = new ArrayList<List<String>>();
        cat = new ArrayList<List<String>>();
    }

    public List<List<String>> getResult() {
        return result;
    }

    public void setResult(List<List<String>> result) {
        this.result = result;
    }

    public List<List<String>> getCat() {
        return cat;
    }

    public void setCat(List<List<String>> cat) {
        this.cat = cat;
    }

    public String getTmall() {
        return tmall;
    }

    public void setTmall(String tmall) {
        this.tmall = tmall;
    }

    public List<Subsection> getMagic() {
        return magic;
    }

    public void setMagic(List<Subsection> magic) {
        this.magic = magic;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1167, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // magic is left out here, so a fresh instance prints TaobaoSearchKeyword [result=[],
            // cat=[], tmall=null].
            return "TaobaoSearchKeyword [result=" + result + ", cat=" + cat
                    + ", tmall=" + tmall + "]";
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
