// Stand-in for the Alibaba Baichuan (Alibc) trade SDK (not served by any registry): affiliate (taoke) parameters of a page.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    public String pid;
    public String adzoneid;
    public String subPid;
    public String unionId;
    public Map<String, String> extraParams;

    public AlibcTaokeParams() {
    }

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }

    public boolean isPidExist() {
        return pid != null && pid.length() > 0;
    }
}
