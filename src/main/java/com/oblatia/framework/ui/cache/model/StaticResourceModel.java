package com.oblatia.framework.ui.cache.model;

import java.io.Serializable;

/**
 * A static H5 resource of the door config: the url pattern it serves (reg), where to fetch it
 * (src) and its version ("template" for web module templates).
 */
public class StaticResourceModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String reg;
    public String src;
    public String version;

    public String getReg() {
        return reg;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
