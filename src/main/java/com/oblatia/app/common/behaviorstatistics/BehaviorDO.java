package com.oblatia.app.common.behaviorstatistics;

import com.oblatia.sdk.common.database.BaseDO;

import java.util.ArrayList;
import java.util.List;

/**
 * One session of use (from the app coming to the front until it leaves): when and where it started
 * and ended, how many pages it saw, and the key pages among them. Stored in the behavior table.
 */
public class BehaviorDO extends BaseDO {
    private long mSysId;
    private int mUid;
    private int mMode;
    private String mStartTime;
    private String mStartPage;
    private String mEndTime;
    private String mEndPage;
    private int mPageCount;
    /**
     * Key page ids, comma separated.
     */
    private String mKeyPageStr;

    public long getSysId() {
        return mSysId;
    }

    public void setSysId(long sysId) {
        mSysId = sysId;
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        mUid = uid;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getStartPage() {
        return mStartPage;
    }

    public void setStartPage(String startPage) {
        mStartPage = startPage;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getEndPage() {
        return mEndPage;
    }

    public void setEndPage(String endPage) {
        mEndPage = endPage;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    public String getKeyPageStr() {
        return mKeyPageStr;
    }

    public void setKeyPage(List<Integer> keyPages) {
        if (keyPages == null || keyPages.isEmpty()) {
            mKeyPageStr = null;
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Integer id : keyPages) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        mKeyPageStr = sb.toString();
    }

    public List<Integer> getKeyPage() {
        List<Integer> list = new ArrayList<>();
        if (mKeyPageStr != null && !mKeyPageStr.isEmpty()) {
            for (String part : mKeyPageStr.split(",")) {
                try {
                    list.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return "BehaviorDO{sysId=" + mSysId + ", uid=" + mUid + ", mode=" + mMode + ", start=" + mStartPage + "@"
                + mStartTime + ", end=" + mEndPage + "@" + mEndTime + ", pages=" + mPageCount + ", keyPages="
                + mKeyPageStr + "}";
    }
}
