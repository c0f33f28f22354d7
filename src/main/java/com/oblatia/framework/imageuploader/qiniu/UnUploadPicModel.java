/*
 * Holds one picture awaiting upload, with public fields the uploader reads and writes directly and
 * getter and setter pairs over them; annotations tie columnId and the local path to a stored
 * record.
 */
package com.oblatia.framework.imageuploader.qiniu;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.sdk.common.database.annotation.Id;
import com.oblatia.sdk.common.database.annotation.Unique;

public class UnUploadPicModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Id(column = "columnId")
    protected int columnId;
    public long time;
    /**
     * Unique per record; each upload callback reports this path as the picture's signature.
     */
    @Unique
    public String strFilePathName = "";
    /**
     * Storage key for the upload; a picture with an empty name gets neither a token nor an upload.
     */
    public String strFileName = "";
    public int status = 0;
    /**
     * Starts empty; an empty token on any picture makes the uploader request tokens for the whole
     * list.
     */
    public String strToken = "";

    public int getColumnId() {
        return this.columnId;
    }

    public String getStrFilePathName() {
        return this.strFilePathName;
    }

    public String getStrFileName() {
        return this.strFileName;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStrToken() {
        return this.strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setStrFilePathName(String strFilePathName) {
        this.strFilePathName = strFilePathName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
