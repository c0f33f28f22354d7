package com.oblatia.app.common.behaviorstatistics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.ui.base.VelmefenManager;
import com.oblatia.sdk.common.http.BodyProtocol;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sessions of use: kept in the behavior table (BehaviorDao) and sent to the statistics server
 * ("/behavior" of the GA host, body {"data": [...]}).
 */
public class BehaviorManager extends VelmefenManager {
    private final Context context;
    private final BehaviorDao dao;

    public BehaviorManager(Context context) {
        this.context = context;
        this.dao = new BehaviorDao();
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        return GaConfigManager.createProtocol(context, true, false);
    }

    public List<BehaviorDO> queryByUserId(long uid) {
        return dao.queryByUserId(uid);
    }

    public boolean insert(BehaviorDO behaviorDO) {
        return dao.insert(behaviorDO);
    }

    public boolean update(BehaviorDO behaviorDO) {
        return dao.update(behaviorDO);
    }

    public boolean updateUserIds(List<BehaviorDO> list) {
        return dao.updateUserIds(list);
    }

    public boolean deleteBySysId(long sysId) {
        return dao.deleteBySysId(sysId);
    }

    public HttpResult upload(HttpHelper httpHelper, List<BehaviorDO> behaviors) {
        Map<String, Object> data = new HashMap<>();
        data.put("data", JSON.parse(JSON.toJSONString(behaviors)));
        BodyProtocol body = new BodyProtocol(data);
        try {
            HttpResult result = httpHelper.execute(GaConstant.buildUrl(context, "/behavior"), 1, getHttpBizProtocol(), body);
            return result != null ? result : new HttpResult();
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpResult();
        }
    }
}
