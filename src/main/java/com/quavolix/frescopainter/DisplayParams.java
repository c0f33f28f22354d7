package com.quavolix.frescopainter;

/**
 * Parameters of a bitmap fetch that is not shown in a view (displayUrl/downloadUrl...).
 */
public class DisplayParams {

    /**
     * The caller's marker for this fetch (ImageOptions.flag); carried with the fetch.
     */
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
